package app.datastore;

import android.content.Context;

import app.callbacks.Listener;

import app.checks.ParameterCheckKt;

import app.collections.EmptyListSingleton;

import app.functions.FunctionBase;

public final class ContextNoOpCallback extends FunctionBase implements Listener {
    public static final ContextNoOpCallback INSTANCE = new ContextNoOpCallback(1);

    @Override
    public final Object invoke(Object obj) {
        ParameterCheckKt.checkNotNullParameter((Context) obj, "");
        return EmptyListSingleton.INSTANCE;
    }

    public ContextNoOpCallback(int i) {
        super(i);
    }
}
