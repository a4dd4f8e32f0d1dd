// Stand-in for the EZVIZ SDK's openapi.EZConstants: the video levels, and the ids of the messages an
// EZPlayer sends to its Handler.
package com.videogo.openapi;

public class EZConstants {

    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0),
        VIDEO_LEVEL_BALANCED(1),
        VIDEO_LEVEL_HD(2),
        VIDEO_LEVEL_SUPERCLEAR(3);

        private final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }
    }

    /** Live view messages (msg.what). */
    public static class EZRealPlayConstants {
        /** Live view is playing. */
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        /** Live view failed; msg.obj is an ErrorInfo. */
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
        /** Video size known; msg.obj is "width:height". */
        public static final int MSG_VIDEO_SIZE_CHANGED = 134;
    }

    /**
     * Playback (recorded video) messages (msg.what). This stand-in reports playback with the live
     * view ids, the ones the app's handlers take.
     */
    public static class EZPlaybackConstants {
        /** Playback is playing. */
        public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS;
        /** Playback failed; msg.obj is an ErrorInfo. */
        public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL;
    }
}
