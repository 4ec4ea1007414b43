/*
 * Callback contract for camera events: autofocus, and finished JPEG or GIF bytes.
 */
package listeners;

public interface CameraListener {
    public void autoFocus();

    public void finishJpeg(byte[] data);
    public void finishGif(byte[] data);
}
