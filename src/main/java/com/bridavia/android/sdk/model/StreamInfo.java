/*
 * Serializable description of a stream: its identity, createdAt and updatedAt strings, publish
 * credentials, a disabled flag with a disabledTill number, and nested host addresses grouped into
 * live, playback, play and publish.
 */
package com.bridavia.android.sdk.model;

import java.io.Serializable;

public class StreamInfo implements Serializable{

    public HostsBean hosts;
    public String id;
    public String createdAt;
    public String updatedAt;
    public String title;
    public String hub;
    public String publishKey;
    public String publishSecurity;
    public boolean disabled;
    public int disabledTill;

    /**
     * Each nested bean is itself Serializable, which serializing a StreamInfo requires for the
     * whole hosts graph.
     */
    public static class HostsBean implements Serializable{

        public LiveBean live;
        public PlaybackBean playback;
        public PlayBean play;
        public PublishBean publish;

        public static class LiveBean implements Serializable{
            public String http;
            public String rtmp;
            public String hls;
            public String hdl;
        }

        public static class PlaybackBean implements Serializable{
            public String http;
            public String hls;
        }

        public static class PlayBean implements Serializable{
            public String http;
            public String rtmp;
        }

        public static class PublishBean implements Serializable{
            public String rtmp;
        }
    }
}
