package cn.bingoogolapple.qrcode.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeEncoderTest {

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    @Test
    public void encodedBitmapDecodesToTheSameTextInEitherColour() throws Exception {
        String url = "https://m.example.com/goods/detail?id=42&from=分享";
        Bitmap plain = QRCodeEncoder.syncEncodeQRCode(url, 300);
        assertEquals(300, plain.getWidth());
        assertEquals(url, decode(plain));

        Bitmap coloured = QRCodeEncoder.syncEncodeQRCode(url, 300, 0xFF336699, null);
        assertEquals(url, decode(coloured));
        int[] pixels = new int[300 * 300];
        coloured.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        int dark = 0;
        for (int p : pixels) {
            assertTrue(p == 0xFF336699 || p == Color.WHITE);
            if (p == 0xFF336699) {
                dark++;
            }
        }
        assertTrue(dark > 0);
    }

    @Test
    public void emptyTextGivesNoBitmap() {
        assertNull(QRCodeEncoder.syncEncodeQRCode("", 300));
    }
}
