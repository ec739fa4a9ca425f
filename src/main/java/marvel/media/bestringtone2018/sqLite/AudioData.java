/*
 * Serializable value holder for one audio entry: display name, path, duration and size kept as
 * strings, a position index, a checked flag and an album id. Every field is public, so the getters
 * and setters are just one way to reach the same state and do not guard it.
 */
package marvel.media.bestringtone2018.sqLite;

import java.io.Serializable;

public class AudioData implements Serializable {
    public String Audioname, Audiopath;
    public Long album_id;

    /**
     * Starts false, but the constructor always overwrites it with its argument.
     */
    public boolean AChecked = false;



    public String ADuration,ASize;

    public int Aposition;

    public String getADuration() {
        return ADuration;
    }

    public String getASize() {
        return ASize;
    }

    /**
     * Arguments map one-to-one onto the fields, and album_id is a boxed Long that may be null.
     */
    public AudioData(String audioname, String audiopath, String ADuration, String ASize, int Aposition, boolean AChecked, Long album_id) {
        Audioname = audioname;
        Audiopath = audiopath;
        this.ADuration = ADuration;
        this.ASize = ASize;
        this.Aposition = Aposition;
        this.AChecked = AChecked;
        this.album_id=album_id;
    }

    public boolean isAChecked() {
        return AChecked;
    }

    public void setAChecked(boolean AChecked) {
        this.AChecked = AChecked;
    }

    public Long getAlbum_id() {
        return album_id;
    }

    public int getAposition() {
        return Aposition;
    }

    public void setADuration(String ADuration) {
        this.ADuration = ADuration;
    }

    public void setASize(String ASize) {
        this.ASize = ASize;
    }

    public void setAlbum_id(Long album_id) {
        this.album_id = album_id;
    }

    public void setAposition(int aposition) {
        Aposition = aposition;
    }

    public String getAudioname() {

        return Audioname;
    }

    public void setAudioname(String audioname) {
        Audioname = audioname;
    }

    public String getAudiopath() {
        return Audiopath;
    }

    public void setAudiopath(String audiopath) {
        Audiopath = audiopath;
    }

}
