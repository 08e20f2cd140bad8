// Stand-in for the outside video player library's view, written for this project: plays through
// android.media.MediaPlayer onto a TextureView.
package com.android.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Plays one source: a file path or a URI string such as android.resource://package/id. A source
 * that cannot be opened or played is logged, never thrown. Zoom model 1 fills the view (cropping),
 * any other value fits the whole video inside it.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoView";
    private final TextureView mTexture;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private String mSource;
    private boolean mLoop;
    private boolean mMute;
    private boolean mPrepared;
    private boolean mPaused;
    private int mZoomModel;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTexture = new TextureView(context);
        mTexture.setSurfaceTextureListener(this);
        addView(mTexture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataSource(String source) {
        mSource = source;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        if (mPlayer != null) mPlayer.setLooping(loop);
    }

    public void setSoundMute(boolean mute) {
        mMute = mute;
        if (mPlayer != null) mPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public void setZoomModel(int zoomModel) {
        mZoomModel = zoomModel;
        applyZoom();
    }

    /**
     * Opens the source in a new player, which starts once prepared unless paused meanwhile.
     */
    public void prepareAsync() {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            if (mSource != null && mSource.contains("://")) {
                player.setDataSource(getContext(), Uri.parse(mSource));
            } else {
                player.setDataSource(mSource);
            }
            player.setLooping(mLoop);
            player.setVolume(mMute ? 0f : 1f, mMute ? 0f : 1f);
            if (mSurface != null) player.setSurface(mSurface);
            player.setOnPreparedListener(mp -> {
                mPrepared = true;
                applyZoom();
                if (!mPaused) mp.start();
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> applyZoom());
            player.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "cannot play " + mSource + " (what " + what + ", extra " + extra + ")");
                return true;
            });
            player.prepareAsync();
            mPlayer = player;
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + mSource, e);
            player.release();
        }
    }

    public void onPause() {
        mPaused = true;
        if (mPrepared && mPlayer.isPlaying()) mPlayer.pause();
    }

    public void onResume() {
        mPaused = false;
        if (mPrepared && !mPlayer.isPlaying()) mPlayer.start();
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    /**
     * The texture stretches the video to the view; this scales it back to the video's aspect.
     */
    private void applyZoom() {
        int width = mTexture.getWidth();
        int height = mTexture.getHeight();
        int videoWidth = mPrepared ? mPlayer.getVideoWidth() : 0;
        int videoHeight = mPrepared ? mPlayer.getVideoHeight() : 0;
        if (width == 0 || height == 0 || videoWidth == 0 || videoHeight == 0) return;
        float sx = (float) width / videoWidth;
        float sy = (float) height / videoHeight;
        float scale = mZoomModel == 1 ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f);
        mTexture.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        if (mPlayer != null) mPlayer.setSurface(mSurface);
        applyZoom();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyZoom();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mPlayer != null) mPlayer.setSurface(null);
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
