/*
 * Runnable, posted on the main thread, that moves a progress bar to the reported fraction of its
 * max and writes the matching "value/max" text into a label.
 */
package app.filepicker2;

import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressUpdater implements Runnable {
    public final int kind;
    public final LinearProgressIndicator indicator;
    public final double progress;
    public final TextView label;

    public ProgressUpdater(LinearProgressIndicator indicator, double progress, TextView label, int i) {
        this.kind = i;
        this.indicator = indicator;
        this.progress = progress;
        this.label = label;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TextView textView = this.label;
        double d = this.progress;
        LinearProgressIndicator progressBar =  this.indicator;
        switch(kind) {
            case 0:
                // The fraction is scaled by getMax and truncated to int; with max 100, 0.456
                // becomes 45.
                progressBar.setProgress((int) (((double) progressBar.getMax()) * d));
                StringBuilder sb = new StringBuilder();
                // Kind 0 caps only the shown number at 99, so a fraction of 1.0 with max 100 fills
                // the bar but reads "99/100"; other kinds show "100/100".
                sb.append(Math.min((int) (((double) progressBar.getMax()) * d), 99));
                sb.append("/");
                sb.append(progressBar.getMax());
                textView.setText(sb.toString());
                return;
            default:
                progressBar.setProgress((int) (((double) progressBar.getMax()) * d));
                StringBuilder sb2 = new StringBuilder();
                sb2.append((int) (((double) progressBar.getMax()) * d));
                sb2.append("/");
                sb2.append(progressBar.getMax());
                textView.setText(sb2.toString());
                return;
        }
    }
}
