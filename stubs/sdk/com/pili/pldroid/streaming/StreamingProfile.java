package com.pili.pldroid.streaming;

import org.json.JSONObject;

/** Stand-in for Pili's streaming profile (not served): the stream (its JSON) and the qualities, kept. */
public class StreamingProfile {

    public static class Stream {
        public final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }
    }

    Stream stream;
    int videoQuality, audioQuality, encodingSizeLevel;

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    public Stream getStream() {
        return stream;
    }

    /**
     * The quality is only stored; with no encoder it changes nothing, where Pili's sets the
     * bitrate and frame rate.
     */
    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }
}
