/*
 * A one-argument Kotlin function that rejects a null Context and otherwise always returns Kotlin's
 * shared empty list; INSTANCE is one reusable copy built with arity 1.
 */
package app.datastore;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import app.extensions.ParameterCheckKt;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Lambda;

public final class ContextNoOpCallback extends Lambda implements Function1 {
    public static final ContextNoOpCallback INSTANCE = new ContextNoOpCallback(1);

    @Override
    public final Object invoke(Object obj) {
        ParameterCheckKt.checkNotNullParameter((Context) obj, "");
        return EmptyList.INSTANCE;
    }

    public ContextNoOpCallback(int i) {
        super(i);
    }
}
