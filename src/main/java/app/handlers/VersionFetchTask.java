/*
 * Downloads a Play Store listing page with Jsoup off the main thread and scrapes its "Current
 * Version" value. The text, or null when nothing matches or the fetch fails, goes to listener on
 * the main thread.
 */
package app.handlers;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class VersionFetchTask extends AsyncTask<String, Void, String> {
    /**
     * Receives the listed version, or null, on the main thread.
     */
    public interface Listener {
        void onVersion(String version);
    }

    /**
     * Must be set before execute; if it is still null when the task finishes, the result is
     * dropped.
     */
    public Listener listener;

    @Override
    public final void onPostExecute(String version) {
        if (listener != null) {
            listener.onVersion(version);
        }
    }

    @Override
    public final String doInBackground(String... voids) {
        String newVersion = null;

        try {
            // Uses the first argument as the URL when one is given, otherwise this app's store
            // page; the request times out after 30000 ms.
            Document document = Jsoup
                    .connect(voids.length > 0 && voids[0] != null ? voids[0] : "https://play.google.com/store/apps/details?id=" + "com.galrito.smartplayer.player")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0")
                    .referrer("http://www.google.com")
                    .get();

            // Checks each section block for a title equal to "Current Version", ignoring case, and
            // takes the first value element in that block, stopping at the first match.
            Elements elements = document.select(".hAyfc");

            for (Element element : elements) {
                String sectionTitle = element.select(".BgcNfc").text();
                if (sectionTitle.equalsIgnoreCase("Current Version")) {
                    newVersion = element.select(".htlgb").first().text(); // version here
                    break;
                }
            }

        } catch (IOException e) {
            // Only IOException is caught; it leaves newVersion null.
            e.printStackTrace();
        }

        return newVersion;
    }
}
