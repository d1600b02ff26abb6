/* Stand-in for the maker's video editor library (com.melsatra.arveditor, not served by any registry):
 * only the members this app calls. */
package com.melsatra.arveditor;

import com.melsatra.arveditor.strategy.Strategy;
import com.melsatra.arveditor.strategy.StrategyExport;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a strategy. This stand-in renders nothing (the texture filter is a GL pass it does not run):
 * an export writes the input file unchanged to the output, on the calling thread, reporting
 * progress, then the end (or the error).
 */
public class INSEditor {

    public interface Callback {
        void onEditorError(int error);

        void onEditorEnd();

        void onEditorCanceled();

        void onEditorUpdate(int type);

        void onEditorProgress(double progress);
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private Strategy strategy;
    private volatile boolean stopped;

    public Strategy createStrategy(Strategy.Type type) {
        strategy = new StrategyExport();
        return strategy;
    }

    public void releaseStrategy() {
        strategy = null;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        try (InputStream in = new FileInputStream(strategy.getInput()); OutputStream out = new FileOutputStream(strategy.getOutput())) {
            byte[] buf = new byte[65536];
            for (int n; !stopped && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            for (Callback c : callbacks) c.onEditorError(-1);
            return;
        }
        for (Callback c : callbacks) {
            if (stopped) {
                c.onEditorCanceled();
            } else {
                c.onEditorProgress(1);
                c.onEditorEnd();
            }
        }
    }

    public void stop() {
        stopped = true;
    }
}
