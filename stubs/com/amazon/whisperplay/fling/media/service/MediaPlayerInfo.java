// Stand-in for the Fling SDK's media info: the source a player has loaded and its metadata JSON.
package com.amazon.whisperplay.fling.media.service;

public class MediaPlayerInfo {
    private final String source;
    private final String metadata;

    public MediaPlayerInfo(String source, String metadata) {
        this.source = source;
        this.metadata = metadata;
    }

    public String getSource() {
        return source;
    }

    public String getMetadata() {
        return metadata;
    }
}
