/*
 * Five callbacks that a marker view makes on its owner. The touch calls carry a float x, and
 * markerLeft and markerRight carry an int step.
 */
package app.audio.player;

import com.qualedex.mp3.music.audio.trimmer.audioview.MyMarkerView;

/**
 * What a MyMarkerView reports: drags (x in screen pixels), release, and moves by arrow keys.
 */
public interface MarkerListener {
    void markerTouchStart(MyMarkerView marker, float x);

    void markerTouchMove(MyMarkerView marker, float x);

    void onMarkerReleased(MyMarkerView marker);

    void markerLeft(MyMarkerView marker, int step);

    void markerRight(MyMarkerView marker, int step);
}
