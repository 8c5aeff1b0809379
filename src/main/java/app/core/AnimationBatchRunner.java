/*
 * Starts one batch of queued RecyclerView item animations for RecyclerItemAnimator. The mode
 * decides how the pending list is read: 0 as MoveInfo moves, 1 as ChangeInfo cross-fades, and any
 * other value as ViewHolders being added. Each holder goes into the animator's matching tracking
 * list before its animation starts. The listener made for each holder is given the animator and
 * that holder. After the loop the batch list is emptied and removed from the animator's list of
 * queued batches.
 */
package app.core;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import java.util.ArrayList;

public final class AnimationBatchRunner implements Runnable {
    public final int mode;
    public final RecyclerItemAnimator animator;
    public final ArrayList pending;

    /**
     * run empties this same list, so the caller's reference to it is cleared once the batch has
     * run.
     */
    public AnimationBatchRunner(RecyclerItemAnimator animator, ArrayList pending, int mode) {
        this.mode = mode;
        this.animator = animator;
        this.pending = pending;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                int size = pending.size();
                for (int index = 0; index < size; index++) {
                    MoveInfo moveInfo = (MoveInfo) pending.get(index);
                    RecyclerItemAnimator animator = this.animator;
                    androidx.recyclerview.widget.RecyclerView.ViewHolder holder = moveInfo.holder;
                    int i = moveInfo.fromX, j = moveInfo.fromY;
                    int k = moveInfo.toX, l = moveInfo.toY;
                    animator.getClass();
                    // The item view must be a FrameLayout, or this cast throws ClassCastException.
                    FrameLayout view = (FrameLayout) holder.itemView;
                    // Each delta is target minus start: fromX 10 and toX 40 give 30, which goes to
                    // MoveListener with the view.
                    int translationX = k - i;
                    int translationY = l - j;
                    // Only an axis that moved gets a translation target of zero; an axis with a
                    // zero delta is left alone.
                    if (translationX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (translationY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder is recorded before start, so it is tracked from the moment its
                    // animation begins.
                    animator.movingHolders.add(holder);
                    animate.setDuration(animator.moveDuration).setListener(new MoveListener(animator, holder, translationX, view, translationY, animate)).start();
                }
                this.pending.clear();
                this.animator.moveAnimations.remove(this.pending);
                break;
            }
            case 1: {
                int size = pending.size();
                for (int index = 0; index < size; index++) {
                    ChangeInfo changeInfo = (ChangeInfo) pending.get(index);
                    RecyclerItemAnimator animator = this.animator;
                    androidx.recyclerview.widget.RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                    // Either holder may be null, and each side is animated only when it is
                    // present.
                    View view = oldHolder == null ? null : oldHolder.itemView;
                    androidx.recyclerview.widget.RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    View view2 = newHolder == null ? null : newHolder.itemView;
                    if (view != null) {
                        ViewPropertyAnimator duration = view.animate().setDuration(animator.changeDuration);
                        animator.changeAnimations.add(changeInfo.oldHolder);
                        // The old view slides by the change offset while fading to transparent;
                        // fromX 0 and toX 20 move it 20 to the right.
                        duration.translationX((float)(changeInfo.toX - changeInfo.fromX));
                        duration.translationY((float)(changeInfo.toY - changeInfo.fromY));
                        duration.alpha(0.0f).setListener(new ViewAnimationListener(animator, changeInfo, duration, view, 0)).start();
                    }
                    if (view2 != null) {
                        ViewPropertyAnimator animate = view2.animate();
                        animator.changeAnimations.add(changeInfo.newHolder);
                        // The new view returns to zero translation and full opacity; the last
                        // listener argument, 1, tells it apart from the old view's 0.
                        animate.translationX(0.0f).translationY(0.0f).setDuration(animator.changeDuration).alpha(1.0f).setListener(new ViewAnimationListener(animator, changeInfo, animate, view2, 1)).start();
                    }
                }
                this.pending.clear();
                this.animator.pendingChanges.remove(this.pending);
                break;
            }
            default: {
                int size = pending.size();
                for (int index = 0; index < size; index++) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) pending.get(index);
                    RecyclerItemAnimator animator = this.animator;
                    animator.getClass();
                    FrameLayout view = (FrameLayout) holder.itemView;
                    ViewPropertyAnimator animate = view.animate();
                    animator.addAnimations.add(holder);
                    // Added views fade in to alpha 1 over addDuration.
                    animate.alpha(1.0f).setDuration(animator.addDuration).setListener(new AddListener(animator, holder, view, animate)).start();
                }
                this.pending.clear();
                this.animator.pendingAdds.remove(this.pending);
                break;
            }
        }
    }
}
