package app.core;

public final class RecyclerPostRunnable implements Runnable {
    public final int position;
    public final androidx.recyclerview.widget.skpaqWhy target;

    public RecyclerPostRunnable(int position, ListWidget list) {
        this.position = position;
        this.target = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        androidx.recyclerview.widget.skpaqWhy view = this.target;
        if (!view.YpLbFS) {
            androidx.recyclerview.widget.ieBCvhu handler = view.iZKqJx;
            if (handler != null) {
                handler.yBNDwVvC(view, this.position);
            }
        }
    }
}
