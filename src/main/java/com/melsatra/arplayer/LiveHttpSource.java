/*
 * Serves bytes pushed by the app to local HTTP clients as a live stream. The constructor binds a
 * loopback server socket and starts a thread that runs the accept loop, which hands each
 * connection to a pool of at most five workers. A worker reads the GET line, writes a response
 * header, and then copies buffers from the shared BufferQueue through its own Reader. It stops at
 * end of stream, on abort, or when the client goes away. put appends to a queue capped at 2 MiB
 * that drops its oldest buffers, so a slow client skips ahead instead of stalling the producer.
 * stop aborts readers that are still waiting, closes the socket and shuts down the pool.
 */
package com.melsatra.arplayer;

import android.text.TextUtils;

import com.melsatra.nativeutils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LiveHttpSource implements Runnable {
    private static final String TAG = "LiveHttpSource";

    private int mPort = -1;

    private ServerSocket mServerSocket;
    private ThreadPoolExecutor mExecutor;

    private volatile boolean mIsRunning;
    private volatile int mNumClients = 0;

    private BufferQueue mBufferQueue;

    private boolean mInputEOS;

    private String mFormat;
    private double mFps = 0.0;

    // index of the http client
    private volatile int mClientIndex = 0;

    public LiveHttpSource() {
        // Tries the fixed port first; port 0 then asks the system for any free port. The backlog
        // is 1024.
        int[] ports = new int[] {
                12300, 0,
        };
        IOException exception = null;
        for (int port : ports) {
            try {
                mServerSocket = new ServerSocket(port, 1024, InetAddress.getByName("127.0.0.1"));
                mPort = mServerSocket.getLocalPort();
                break;
            } catch (IOException e) {
                exception = e;
            }
        }
        // mPort is still -1 only when both binds failed, and exception then holds the last
        // failure.
        if (mPort == -1)
            throw new RuntimeException("Failed create server socket: " + exception);

        mBufferQueue = new BufferQueue();

        // A SynchronousQueue has no room for waiting work, so a sixth concurrent client makes
        // execute throw and that connection is closed.
        mExecutor = new ThreadPoolExecutor(1, 5, 0, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

        // Set before the thread starts so that the while loop in run does not exit at once.
        mIsRunning = true;
        new Thread(this).start();
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public void setFps(double fps) {
        mFps = fps;
    }

    /**
     * private://http://127.0.0.1:&lt;port&gt;/ live=yes
     * @return Address of this http source
     */
    public String getAddress() {
        String builder = "private://" + "http://127.0.0.1:" + mPort + "/ live=yes";
        if (mFormat != null)
            builder += " format=" + mFormat;
        // An fps of 0 means unset, so it is left out of the address.
        if (mFps != 0)
            builder += " fps=" + mFps;
        return builder;
    }

    /**
     * buffer is not copied
     */
    public void put(byte[] buf, int offset, int size) {
        // Readers write this array out later, so the caller must leave its bytes unchanged while
        // the buffer can still be in the queue.
        Buffer buffer = new Buffer();
        buffer.buf = buf;
        buffer.offset = offset;
        buffer.size = size;
        mBufferQueue.put(buffer);
    }

    public void putEOS() {
        // Recorded so that stop can tell whether readers will end on EOS or must be aborted.
        mInputEOS = true;
        mBufferQueue.putEOS();
    }

    public void stop() {

        // abort all pendding http connections
        if (!mInputEOS) {
            Log.w(TAG, "stopping live http source, input not notified eos");
            mBufferQueue.abort();
        }

        try {
            // Cleared before the socket is closed, so the exception that close causes in accept is
            // not logged as an error.
            mIsRunning = false;
            if (mServerSocket != null)
                mServerSocket.close();
        } catch (IOException ignore) {
            Log.e(TAG, "Error closing the server socket." + ignore);
        }
        // shutdown does not interrupt workers; each one ends when its Reader returns null or its
        // client drops.
        mExecutor.shutdown();
    }

    @Override
    protected void finalize() throws Throwable {
        if (mIsRunning)
            stop();
        super.finalize();
    }

    @Override
    public void run() {
        try {
            while (mIsRunning) {
                // Blocks until a client connects; closing the server socket in stop makes this
                // throw, which ends the loop.
                final Socket socket = mServerSocket.accept();

                try {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int clientIndex = ++ mClientIndex;

                        mNumClients ++;
                        Log.i(TAG, "new client: " + clientIndex + ", total: " + mNumClients);

                        try {
                            handle(socket, clientIndex);
                            socket.close();
                        } catch (SocketException ignore) {

                        } catch (IOException e) {
                            Log.e(TAG, "Web server error." + e);
                        }

                        Log.i(TAG, "client " + clientIndex + " end");

                        mNumClients --;
                    }
                });
                } catch (RejectedExecutionException e) {
                    Log.w(TAG, "too many clients, connection closed");
                    try {
                        socket.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } catch (IOException e) {
            if (mIsRunning) {
                Log.e(TAG, "accept error: " + e);
                e.printStackTrace();
            }
        }
    }

    private void handle(Socket socket, int clientIndex) throws IOException {
        BufferedReader reader = null;
        PrintStream output = null;
        String route = null;

        try {
            // Read HTTP headers and parse out the route.
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String line;
            // Reads header lines until a blank line or end of stream, and only the first "GET /"
            // line is used. For "GET /live.ts HTTP/1.1", start points just after the slash and end
            // at the next space, which gives the route "live.ts".
            while (!TextUtils.isEmpty(line = reader.readLine())) {
                if (line.startsWith("GET /")) {
                    int start = line.indexOf('/') + 1;
                    int end = line.indexOf(' ', start);
                    route = line.substring(start, end);
                    break;
                }
            }

            output = new PrintStream(socket.getOutputStream());

            // A request with no GET line gets a 500 status; the finally block still closes both
            // streams.
            if (route == null) {
                writeServerError(output);
                return;
            }

            Log.i(TAG, "route: " + route);

            // Output HTTP response and stream data
            output.println("HTTP/1.0 200 OK");
            // The type comes only from the route suffix, so "live.ts" is sent as
            // application/octet-stream.
            output.println("Content-Type: " + detectMimeType(route));
            output.println();
            output.flush();

            // A new Reader starts at the sentinel, so the client first gets every buffer still
            // held (up to 2 MiB) and then live data.
            BufferQueue.Reader r = mBufferQueue.obtainReader();
            Buffer buffer;
            while ((buffer = r.read()) != null) {
                output.write(buffer.buf, buffer.offset, buffer.size);
                output.flush();
                // PrintStream swallows IOExceptions, so checkError is the only sign that the peer
                // has closed.
                if (output.checkError()) {
                    Log.i(TAG, "client " + clientIndex + " output peer closed");
                    break;
                }
            }
            output.flush();

            Log.i(TAG, "end");

        } finally {
            if (output != null) {
                output.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
    }

    private void writeServerError(PrintStream output) {
        output.println("HTTP/1.0 500 Internal Server Error");
        output.flush();
    }

    private String detectMimeType(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        } else if (filename.endsWith(".html")) {
            return "text/html";
        } else if (filename.endsWith(".js")) {
            return "application/javascript";
        } else if (filename.endsWith(".css")) {
            return "text/css";
        } else {
            return "application/octet-stream";
        }
    }

    private static class Buffer {
        byte[] buf;
        int offset;
        int size;
    }

    /**
     * A circular doubly linked list with a sentinel head, shared by every reader. Each reader
     * walks it with its own cursor, and put evicts from the front.
     */
    private static class BufferQueue {
        static class BufferItem {
            BufferItem next;
            BufferItem prev;
            Buffer buffer;
            boolean removed;

            /**
             * The sentinel points to itself, so the list is empty exactly when head.next is head.
             */
            static BufferItem head() {
                BufferItem h = new BufferItem();
                h.next = h;
                h.prev = h;
                return h;
            }
        }

        /**
         * Cap on the bytes held, counted from buffer sizes; mNumBytes tracks the current total.
         */
        private int mMaxSize = 2 * 1024 * 1024;
        private int mNumBytes = 0;
        private BufferItem mQueueHead = BufferItem.head();

        private boolean mEOS;

        private boolean mAbort;


        BufferQueue() {

        }

        BufferQueue(int maxSize) {
            mMaxSize = maxSize;
        }

        @Override
        protected void finalize() throws Throwable {
            abort();
            super.finalize();
        }

        synchronized void abort() {
            mAbort = true;
            notifyAll();
        }

        /**
         * Returns the item after current, waiting until one arrives, EOS is set or the queue is
         * aborted. If current was evicted (its next is null) or its successor was, the reader
         * restarts at the sentinel, which means the oldest buffer still held, and the dropped data
         * is skipped.
         */
        synchronized BufferItem get(BufferItem current) {
            if (current.next == null || (current.next != mQueueHead && current.next.removed)) {
                // read too slow
                current = mQueueHead;
                Log.i(TAG, "read too slow");
            }

            // The condition is checked again after each wake-up, because notifyAll wakes every
            // reader and an interrupt is only printed.
            while (current.next == mQueueHead && !mEOS && !mAbort) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Abort takes priority over data still queued: readers get null even with buffers
            // left.
            if (mAbort) {
                Log.i(TAG, "Buffer queue aborted");
                return null;
            }
            // Reached only with EOS set and nothing after current, so this marks the normal end of
            // stream.
            if (current.next == mQueueHead)
                return null;
            return current.next;
        }

        synchronized void put(Buffer buffer) {
            // Evicts the oldest buffers until the new one fits. For example, holding 1.5 MiB in
            // 0.5 MiB buffers, a 1 MiB put drops one (2.5 > 2, then 2.0 is not > 2). A buffer
            // larger than the cap empties the queue and is then added anyway.
            while (mNumBytes + buffer.size > mMaxSize) {
                BufferItem head = removeFirst();
                if (head != null) {
                    // XXX: the removed head may still in read status
                    head.removed = true;
                    // Nulling next is how readers whose cursor sits on this item detect the
                    // eviction and restart.
                    head.next = null;
                    head.prev = null;
                    mNumBytes -= head.buffer.size;
                } else {
                    break;
                }
            }

            addLast(buffer);
            mNumBytes += buffer.size;

            // Wakes readers blocked in get.
            notifyAll();
        }

        synchronized void putEOS() {
            mEOS = true;
            notifyAll();
        }

        /**
         * Links the item in front of the sentinel, which is the tail. mQueueHead.prev must be read
         * before it is reassigned.
         */
        private void addLast(Buffer buffer) {
            BufferItem item = new BufferItem();
            mQueueHead.prev.next = item;
            item.buffer = buffer;
            item.next = mQueueHead;
            item.prev = mQueueHead.prev;
            mQueueHead.prev = item;
        }

        /**
         * Unlinks only the sentinel side; the removed item keeps its own links until put clears
         * them.
         */
        private BufferItem removeFirst() {
            if (mQueueHead.next == mQueueHead)
                return null;

            BufferItem item = mQueueHead.next;
            mQueueHead.next = item.next;
            item.next.prev = mQueueHead;
            return item;
        }

        private class Reader {
            private BufferItem mCur;
            private boolean mEnd;

            Reader() {
                mCur = mQueueHead;
            }

            /**
             * After the first null, mEnd makes every later call return null without touching the
             * queue.
             */
            Buffer read() {
                if (mEnd)
                    return null;

                // The cursor sits on an evicted item, so reading restarts from the oldest buffer
                // still held.
                if (mCur.next == null)
                    mCur = mQueueHead;
                mCur = BufferQueue.this.get(mCur);
                if (mCur == null)
                    mEnd = true;
                else
                    return mCur.buffer;
                return null;
            }
        }

        Reader obtainReader() {
            return new Reader();
        }
    }
}
