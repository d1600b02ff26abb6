// Stand-in for the RxDownload3 library (zlc.season:rxdownload3, not served by Maven Central): only
// the members this app calls. create(mission) registers a mission and gives the stream of its
// states (from a new start: a mission created again, as each start of the app does, has not
// downloaded yet, whatever an earlier mission of the same URL did); start(url) downloads that mission's URL (on the io scheduler) into savePath/saveName and
// emits Succeed, or Failed when the download fails.
package zlc.season.rxdownload3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

public class RxDownload {

    private static final Map<String, Mission> missions = new ConcurrentHashMap<>();
    private static final Map<String, Subject<Status>> states = new ConcurrentHashMap<>();

    public static Observable<Status> create(Mission mission) {
        missions.put(mission.getUrl(), mission);
        states.remove(mission.getUrl());
        return state(mission.getUrl());
    }

    public static Maybe<Object> start(final String url) {
        // the mission and its states as they are at this call: a download still under way from an earlier
        // mission of the same URL writes its own file and reports to its own stream
        final Mission mission = missions.get(url);
        final Subject<Status> state = state(url);
        return Maybe.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                Status status;
                try {
                    // Only the final Succeed or Failed reaches the stream here, while RxDownload3
                    // also emits progress states as the file downloads.
                    download(mission);
                    status = new Succeed();
                } catch (IOException e) {
                    status = new Failed(e);
                }
                state.onNext(status);
                return status;
            }
        }).subscribeOn(Schedulers.io());
    }

    private static Subject<Status> state(String url) {
        Subject<Status> subject = states.get(url);
        if (subject == null) {
            subject = BehaviorSubject.<Status>create().toSerialized();
            states.put(url, subject);
        }
        return subject;
    }

    private static void download(Mission mission) throws IOException {
        File file = new File(mission.getSavePath(), mission.getSaveName());
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(mission.getUrl()).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }
}
