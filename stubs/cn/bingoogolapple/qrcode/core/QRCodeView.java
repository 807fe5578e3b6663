// Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView (BGAQRCode library, not served here),
// written from the app's calls: a camera preview (android.hardware.Camera, back camera) with a
// scan box over it; while spotting, preview frames are decoded with the served zxing core and a
// found QR text goes to Delegate.onScanQRCodeSuccess (spotting then stops until started again).
// It also tells the delegate when the picture turns dark or light, and when the camera cannot
// be opened. Layouts use this class directly; the box looks come from the qrcv_* attributes in
// stubs/res/values/attrs_qrcode.xml.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the BGAQRCode library, where QRCodeView is an abstract RelativeLayout whose subclasses
 * (such as ZXingView) decode the frames, this stub is a concrete FrameLayout that decodes QR codes
 * itself with zxing.
 */
public class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** Average luma below this counts as dark. */
    private static final int DARK_LUMA = 60;

    private final SurfaceView mPreview;
    private final ScanBoxView mScanBox;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private ExecutorService mDecoder;
    private Delegate mDelegate;
    private Camera mCamera;
    private boolean mSurfaceReady;
    private boolean mPreviewing;
    private volatile boolean mSpotting;
    private Boolean mDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBox = new ScanBoxView(context, attrs);
        mScanBox.setVisibility(View.GONE);
        addView(mScanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera and starts the preview; nothing is decoded yet. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            int id = backCameraId();
            mCamera = id >= 0 ? Camera.open(id) : null;
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreviewIfReady();
    }

    /** Shows the scan box and starts decoding frames. */
    public void startSpotAndShowRect() {
        mScanBox.setVisibility(View.VISIBLE);
        mSpotting = true;
        requestFrame();
    }

    public void stopSpot() {
        mSpotting = false;
        if (mCamera != null) {
            try {
                mCamera.setOneShotPreviewCallback(null);
            } catch (RuntimeException ignored) {
                // camera already gone
            }
        }
    }

    /** Stops decoding, hides the scan box and releases the camera. */
    public void stopCamera() {
        stopSpot();
        mScanBox.setVisibility(View.GONE);
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // not previewing
            }
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        if (mDecoder != null) {
            mDecoder.shutdownNow();
            mDecoder = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null && mPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // restart below
            }
            mPreviewing = false;
        }
        startPreviewIfReady();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null && mPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // already stopped
            }
        }
        mPreviewing = false;
    }

    private void startPreviewIfReady() {
        if (mCamera == null || !mSurfaceReady || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.setDisplayOrientation(displayOrientation());
            Camera.Parameters params = mCamera.getParameters();
            List<String> modes = params.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            }
            mCamera.startPreview();
            mPreviewing = true;
            requestFrame();
        } catch (Exception e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void requestFrame() {
        if (mCamera != null && mPreviewing && mSpotting) {
            try {
                mCamera.setOneShotPreviewCallback(this);
            } catch (RuntimeException ignored) {
                // camera released meanwhile
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || data == null || mCamera == null) {
            return;
        }
        final Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (size == null || data.length < size.width * size.height) {
            requestFrame();
            return;
        }
        final int width = size.width;
        final int height = size.height;
        if (mDecoder == null) {
            mDecoder = Executors.newSingleThreadExecutor();
        }
        mDecoder.execute(new Runnable() {
            @Override
            public void run() {
                final boolean dark = averageLuma(data, width, height) < DARK_LUMA;
                final String text = decode(data, width, height);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        onFrameDone(dark, text);
                    }
                });
            }
        });
    }

    private void onFrameDone(boolean dark, String text) {
        if (mDelegate != null && (mDark == null || mDark != dark)) {
            mDark = dark;
            mDelegate.onCameraAmbientBrightnessChanged(dark);
        }
        if (!mSpotting) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            mSpotting = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(text);
            }
        } else {
            requestFrame();
        }
    }

    private static String decode(byte[] data, int width, int height) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }

    private static int averageLuma(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        int step = Math.max(1, (width * height) / 4096);
        for (int i = 0; i < width * height; i += step) {
            sum += data[i] & 0xFF;
            count++;
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int n = Camera.getNumberOfCameras();
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return n > 0 ? 0 : -1;
    }

    private int displayOrientation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        int degrees = rotation * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = backCameraId();
        if (id < 0) {
            return 90;
        }
        Camera.getCameraInfo(id, info);
        return (info.orientation - degrees + 360) % 360;
    }

    /** The dimmed frame with a clear square, corner marks, a moving line and a tip below. */
    static class ScanBoxView extends View {

        private final int mMaskColor;
        private final int mCornerColor;
        private final int mBorderColor;
        private final int mScanLineColor;
        private final float mCornerLength;
        private final float mCornerSize;
        private final float mRectWidth;
        private final float mTopOffset;
        private final String mTipText;
        private final int mTipTextColor;
        private final float mTipTextSize;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final Rect mFrame = new Rect();
        private float mLineY = -1;

        ScanBoxView(Context context, AttributeSet attrs) {
            super(context);
            float d = getResources().getDisplayMetrics().density;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QRCodeView);
            mMaskColor = a.getColor(R.styleable.QRCodeView_qrcv_maskColor, 0x99000000);
            mCornerColor = a.getColor(R.styleable.QRCodeView_qrcv_cornerColor, 0xFFFFC832);
            mBorderColor = a.getColor(R.styleable.QRCodeView_qrcv_borderColor, 0x66FFFFFF);
            mScanLineColor = a.getColor(R.styleable.QRCodeView_qrcv_scanLineColor, 0xFFFFC832);
            mCornerLength = a.getDimension(R.styleable.QRCodeView_qrcv_cornerLength, 20 * d);
            mCornerSize = a.getDimension(R.styleable.QRCodeView_qrcv_cornerSize, 3 * d);
            mRectWidth = a.getDimension(R.styleable.QRCodeView_qrcv_rectWidth, 240 * d);
            mTopOffset = a.getDimension(R.styleable.QRCodeView_qrcv_topOffset, -1);
            mTipText = a.getString(R.styleable.QRCodeView_qrcv_tipText);
            mTipTextColor = a.getColor(R.styleable.QRCodeView_qrcv_tipTextColor, 0xFFFFFFFF);
            mTipTextSize = a.getDimension(R.styleable.QRCodeView_qrcv_tipTextSize, 14 * d);
            a.recycle();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            int side = (int) Math.min(mRectWidth, Math.min(w, h) * 0.9f);
            int left = (w - side) / 2;
            int top = mTopOffset >= 0 ? (int) mTopOffset : (h - side) / 2;
            mFrame.set(left, top, left + side, top + side);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mMaskColor);
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, w, h, Path.Direction.CW);
            mPath.addRect(mFrame.left, mFrame.top, mFrame.right, mFrame.bottom, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(mFrame, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCornerColor);
            float c = mCornerLength;
            float s = mCornerSize;
            canvas.drawRect(left, top, left + c, top + s, mPaint);
            canvas.drawRect(left, top, left + s, top + c, mPaint);
            canvas.drawRect(left + side - c, top, left + side, top + s, mPaint);
            canvas.drawRect(left + side - s, top, left + side, top + c, mPaint);
            canvas.drawRect(left, top + side - s, left + c, top + side, mPaint);
            canvas.drawRect(left, top + side - c, left + s, top + side, mPaint);
            canvas.drawRect(left + side - c, top + side - s, left + side, top + side, mPaint);
            canvas.drawRect(left + side - s, top + side - c, left + side, top + side, mPaint);

            if (mLineY < top || mLineY > top + side) {
                mLineY = top;
            }
            mPaint.setColor(mScanLineColor);
            canvas.drawRect(left + s, mLineY, left + side - s, mLineY + s / 2f + 1, mPaint);
            mLineY += side / 60f;

            if (!TextUtils.isEmpty(mTipText)) {
                mPaint.setColor(mTipTextColor);
                mPaint.setTextSize(mTipTextSize);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mTipText, w / 2f, top + side + mTipTextSize * 2, mPaint);
            }
            if (getVisibility() == VISIBLE) {
                postInvalidateDelayed(16, left, top, left + side, top + side);
            }
        }
    }
}
