package app.ads;

/** Told when a consent flow has ended, whatever its outcome. */
public interface ConsentListener {
    void onFinished();
}
