/*
 * Drives a set of frame animations from one background thread. start queues an AnimationTask that,
 * on each repeat, produces progress values in [0, 1]. Each value goes first to the listener and
 * then, through applyTransformation, to every registered IFrameAnimation. Progress is elapsed
 * wall-clock time over duration, or comes from an AnimationInputListener when one is set. The
 * animation list is guarded by locking on the list object, and the worker thread reads the
 * listener fields while the task runs.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class Animator {

    /**
     * There is a single worker thread, so tasks run one after another: a task started while an
     * earlier one is still finishing waits until the earlier run returns.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    protected List<IFrameAnimation> frameAnimations = new ArrayList<>();
    protected long duration;

    protected AnimationListener animationListener;
    protected AnimationInputListener animationInputListener;

    protected AnimationTask task;

    public Animator(long duration) {
        this.duration = duration;
    }

    /**
     * Pushes one progress value to every frame animation in list order, holding the list lock so
     * that additions and clears cannot interleave with the pass.
     */
    public void applyTransformation(double time) {
        synchronized (frameAnimations) {
            for (IFrameAnimation frameAnimation : frameAnimations) {
                frameAnimation.update(time);
            }
        }
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public long getDuration() {
        return duration;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setAnimationInputListener(AnimationInputListener animationInputListener) {
        this.animationInputListener = animationInputListener;
    }

    public void addFrameAnimation(IFrameAnimation frameAnimation) {
        synchronized (frameAnimations) {
            frameAnimations.add(frameAnimation);
        }
    }

    public void setFrameAnimations(List<IFrameAnimation> list) {
        synchronized (frameAnimations) {
            frameAnimations = list;
        }
    }

    public void clearFrameAnimations() {
        synchronized (frameAnimations) {
            frameAnimations.clear();
        }
    }

    public void start() {
        start(1);
    }

    public void start(int repeat) {
        start(repeat, 0);
    }

    /**
     * Asks the current task to stop without waiting, then queues a new one. A repeat of -1 loops
     * until stopped; any other repeat of 0 or less runs no passes but still fires the start and
     * end callbacks.
     */
    public void start(int repeat, long startDelay) {
        stop();
        task = new AnimationTask(repeat, startDelay);
        executor.execute(task);
    }

    public void stop() {
        if (task != null) {
            task.stop();
        }
    }

    /**
     * Blocks the caller until the current task's run has finished.
     */
    public void stopAndWait(){
        if (task != null) {
            task.stopAndWait();
        }
    }

    class AnimationTask implements Runnable {
        protected boolean stopRequested;
        protected long lastFrameTime;
        /**
         * Released once in the finally block of run; this is what stopAndWait waits on.
         */
        protected Semaphore finished = new Semaphore(0);
        protected int repeatCount;
        protected long startDelay;

        public AnimationTask(int repeat, long startDelay) {
            this.repeatCount = repeat;
            this.startDelay = startDelay;
        }

        public void stop() {
            stopRequested = true;
        }

        public void stopAndWait() {
            stopRequested = true;
            try {
                finished.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                // The start delay is in milliseconds.
                Thread.sleep(startDelay);
                if (animationListener != null) {
                    animationListener.onAnimationStart(Animator.this);
                }

                // A repeatCount of -1 means endless; a positive count goes down by one per pass.
                while (repeatCount > 0 || repeatCount == -1) {
                    if (repeatCount > 0) repeatCount--;
                    // Each pass restarts the clock, so every repeat begins again from progress 0.
                    lastFrameTime = System.currentTimeMillis();
                    if (stopRequested) break;
                    while (System.currentTimeMillis() - lastFrameTime <= duration) {
                        // With duration 1000, a point 250 ms into a pass gives 0.25. With an input
                        // listener, the value is whatever the listener returns, clamped to [0, 1]
                        // below.
                        double time = animationInputListener != null ?
                            animationInputListener.getInput() :
                            (System.currentTimeMillis() - lastFrameTime) * 1.0f / duration;
                        time = time > 1 ? 1 : time;
                        time = time < 0 ? 0 : time;

                        if (!stopRequested) {
                            if (animationListener != null) {
                                animationListener.onAnimationProgress(Animator.this, time);
                            }
                            applyTransformation(time);
                            // 模拟60帧的帧率
                            Thread.sleep(16);
                        } else {
                            break;
                        }
                    }
                    if (stopRequested) break;
                    // A time-based pass can exit its loop below exactly 1 because of the 16 ms
                    // sleep. This final step at 1 lands every animation on its end value;
                    // input-driven passes get no such step.
                    if (animationInputListener == null) {
                        if (animationListener != null) {
                            animationListener.onAnimationProgress(Animator.this, 1);
                        }
                        applyTransformation(1);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Runs on a normal finish, a stop or an interruption, so any stopAndWait caller is
                // released when run exits, and onAnimationEnd reports whether a stop was
                // requested.
                finished.release();
                if (animationListener != null) {
                    animationListener.onAnimationEnd(Animator.this, stopRequested);
                }
            }
        }
    }

    public interface AnimationListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator, boolean isInterrupt);

        // @param time [ 0.0 - 1.0 ]
        void onAnimationProgress(Animator animator, double time);
    }

    /**
     * Supplies progress directly in place of elapsed time; the returned value is clamped to [0, 1]
     * before use.
     */
    public interface AnimationInputListener {
        double getInput();
    }

}
