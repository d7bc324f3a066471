/*
 * A serializable group of videos under one folder name; the list starts empty, and getVideos
 * returns that same list, not a copy.
 */
package folders;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one directory; a null name is shown as "Root".
 */
public class VideoFolder implements Serializable {
    public String name;
    public ArrayList<yb.MediaItem> videos = new ArrayList<>();

    public VideoFolder(String name) {
        this.name = name;
    }

    public List getVideos() {
        return videos;
    }
}
