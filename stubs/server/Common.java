/*
 * Part of the freight server stand-in: file view and image captchas (XBoot FileController / CaptchaController).
 *   GET file/view/{id}            streams a stored file (token optional; preview ignored; trailing "/" tolerated)
 *   GET common/captcha/init/      new captcha id as the string result
 *   GET common/captcha/draw/{id}  PNG showing the captcha text (java.awt, headless)
 */
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import javax.imageio.ImageIO;

public class Common implements FreightServer.Module {
    @Override
    public void register(FreightServer s) {
        s.route("file/view/{id}", r -> {
            int id = r.intParam("id");
            byte[] b = r.store.fileBytes(id);
            return b == null ? new FreightServer.Raw(404, "text/plain", ("no file " + r.tail).getBytes(StandardCharsets.UTF_8))
                    : new FreightServer.Raw(200, r.store.fileType(id), b);
        });
        s.route("common/captcha/init/", r -> r.store.newCaptcha());
        s.route("common/captcha/draw/{id}", r -> {
            String text = r.store.captchaText(r.tail);
            if (text == null) return new FreightServer.Raw(404, "text/plain", "no captcha".getBytes(StandardCharsets.UTF_8));
            return new FreightServer.Raw(200, "image/png", draw(text));
        });
    }

    static byte[] draw(String text) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Random rnd = new Random();
        g.setColor(new Color(0xF2F5FA));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(0xFFFFFF)));
            g.drawLine(rnd.nextInt(120), rnd.nextInt(44), rnd.nextInt(120), rnd.nextInt(44));
        }
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            for (int i = 0; i < text.length(); i++) {
                g.setColor(new Color(rnd.nextInt(0x80), rnd.nextInt(0x80), rnd.nextInt(0x80)));
                g.drawString(String.valueOf(text.charAt(i)), 12 + i * 26, 32 + rnd.nextInt(6) - 3);
            }
        } catch (Throwable noFonts) { // a machine without fonts still gets an image (the text is in the store)
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
