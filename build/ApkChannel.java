// Channel packaging for the built resources APK (target/resources.ap_, which Robolectric installs as the app's APK):
// writes {"channel": "<channel>"} into an APK Signing Block under id 0x71777777, where channel-packed APKs carry it
// and where unnamed/ChannelResolver reads it. Run by the pom after aapt: java build/ApkChannel.java <apk> <channel>
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ApkChannel {
    public static void main(String[] args) throws Exception {
        Path apk = Path.of(args[0]);
        byte[] zip = Files.readAllBytes(apk);
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = zip.length - 22;
        while (in.getInt(eocd) != 0x06054b50) eocd--;
        int centralDir = in.getInt(eocd + 16);
        byte[] value = ("{\"channel\":\"" + args[1] + "\"}").getBytes(StandardCharsets.UTF_8);
        long blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(blockSize);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        out.put(zip, 0, centralDir).put(block.array()).put(zip, centralDir, zip.length - centralDir);
        out.putInt(eocd + block.capacity() + 16, centralDir + block.capacity());
        Files.write(apk, out.array());
    }
}
