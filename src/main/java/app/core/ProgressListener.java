package app.core;

/** Progress of an upload: bytes sent so far out of the total. */
public interface ProgressListener {

    void transferred(long transferred, float total);
}
