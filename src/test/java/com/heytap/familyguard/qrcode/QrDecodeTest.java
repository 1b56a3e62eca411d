package com.heytap.familyguard.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.heytap.familyguard.qrcode.album.BitmapSourceData;
import com.heytap.familyguard.qrcode.decode.DecodeResult;
import com.heytap.familyguard.qrcode.decode.Decoder;
import com.heytap.familyguard.qrcode.decode.DecoderBuild;
import com.heytap.familyguard.qrcode.decode.DecoderManager;
import com.heytap.familyguard.qrcode.decode.SourceData;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A family QR code is read back from an album picture and from a camera preview frame. */
@RunWith(RobolectricTestRunner.class)
public class QrDecodeTest {
    private static final String TEXT = "https://family-guard.example/join?id=QR123";
    private BitMatrix matrix;
    private Decoder decoder;

    @Before
    public void setUp() throws Exception {
        matrix = new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 240, 240);
        decoder = new DecoderBuild().createDecoder(new HashMap<>());
    }

    @Test
    public void albumPictureDecodes() {
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Result result = decoder.decode(new BitmapSourceData(bitmap).generateSource());
        assertEquals(TEXT, result.getText());
    }

    /** A portrait preview from a sensor mounted at 90°: the frame holds the code turned a quarter left. */
    @Test
    public void rotatedCameraFrameDecodesInsideTheScanRect() {
        int side = matrix.getWidth();
        int frameW = side + 80;
        int frameH = side + 40;
        byte[] nv21 = new byte[frameW * frameH * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        // the upright pixel (ux, uy) lies at frame (uy, frameH - 1 - ux) when turning the frame 90° clockwise makes it upright
        for (int uy = 0; uy < side; uy++) {
            for (int ux = 0; ux < side; ux++) {
                int fx = uy + 20;
                int fy = frameH - 1 - (ux + 10);
                nv21[fy * frameW + fx] = matrix.get(ux, uy) ? 0 : (byte) 0xFF;
            }
        }
        // the upright frame is frameH x frameW, and the view shows it at that size
        SourceData source = new SourceData(nv21, frameW, frameH, 90, frameH, frameW);
        source.setCropRect(new Rect(0, 0, frameH, frameW));
        assertEquals(TEXT, decoder.decode(source.createSource()).getText());

        // a scan rect that holds only a corner of the code finds nothing
        source.setCropRect(new Rect(0, 0, 60, 60));
        assertNull(decoder.decode(source.createSource()));
    }

    @Test
    public void scanRectOutsideTheFrameGivesNoSource() {
        SourceData source = new SourceData(new byte[100 * 50 * 3 / 2], 100, 50, 0, 100, 50);
        source.setCropRect(new Rect(200, 200, 300, 300));
        assertNull(source.createSource());
    }

    /** The scanner reports a code seen again in the next frames as a repeat, and an empty frame as a failure. */
    @Test
    public void cameraMarksRepeatsOfTheSameCode() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("family-guard repeat", BarcodeFormat.QR_CODE, 200, 200);
        int w = code.getWidth();
        int h = code.getHeight();
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                nv21[y * w + x] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        Rect whole = new Rect(0, 0, w, h);
        DecoderManager manager = DecoderManager.Companion.getINSTANCE();
        DecodeResult first = manager.decodeSourceFromCamera(2, new SourceData(nv21, w, h, 0, w, h), whole);
        DecodeResult second = manager.decodeSourceFromCamera(2, new SourceData(nv21, w, h, 0, w, h), whole);
        assertEquals(778, first.getCode());
        assertEquals("family-guard repeat", first.getResult());
        assertEquals(777, second.getCode());
        assertEquals("family-guard repeat", second.getResult());

        byte[] blank = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 0xFF);
        DecodeResult empty = manager.decodeSourceFromCamera(2, new SourceData(blank, w, h, 0, w, h), whole);
        assertEquals(779, empty.getCode());
        assertEquals("fail", empty.getResult());
    }

    @Test
    public void albumPictureWithoutCodeFails() {
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        DecodeResult result = DecoderManager.Companion.getINSTANCE().decodeSourceFromPicture(1, blank);
        assertEquals(779, result.getCode());
        assertEquals(1, result.getType());
    }
}
