/*
 * Runnable that, when run, passes a CompareCaptionView's caption data to that view's compare
 * listener.
 */
package com.branelia.widget;

class CompareRunnable implements Runnable {
    final CompareCaptionView captionLine;

    CompareRunnable(CompareCaptionView captionLine) {
        this.captionLine = captionLine;
    }

    @Override
    public void run() {
        // The listener is read when this runs, so it must be set on the view by then.
        captionLine.getOnCompareClickListener().onCaptionSelected(
                captionLine.getData());
    }
}
