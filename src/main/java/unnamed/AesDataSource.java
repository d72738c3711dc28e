package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** A {@link DataSource} that decrypts the data read from an upstream source. */
public class AesDataSource implements DataSource {

  private final DataSource upstream;
  private final byte[] secretKey;
  private final byte[] initializationVector;

  @Nullable private CipherInputStream cipherInputStream;

  /**
   * Create an {@link AesDataSource}.
   *
   * @param upstream Upstream {@link DataSource} to read encrypted data from.
   * @param secretKey Key used for decryption.
   * @param initializationVector Initialization vector.
   */
  public AesDataSource(DataSource upstream, byte[] secretKey, byte[] initializationVector) {
    this.upstream = upstream;
    this.secretKey = secretKey;
    this.initializationVector = initializationVector;
  }

  @Override
  public final void addTransferListener(TransferListener transferListener) {
    Checks.checkNotNull(transferListener);
    upstream.addTransferListener(transferListener);
  }

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    Cipher cipher;
    try {
      cipher = createCipher();
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      throw new RuntimeException(e);
    }
    SecretKeySpec key = new SecretKeySpec(secretKey, "AES");
    IvParameterSpec iv = new IvParameterSpec(initializationVector);
    try {
      cipher.init(Cipher.DECRYPT_MODE, key, iv);
    } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
    DataSourceInputStream inputStream = new DataSourceInputStream(upstream, dataSpec);
    cipherInputStream = new CipherInputStream(inputStream, cipher);
    inputStream.open();
    return C.LENGTH_UNSET;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    Checks.checkNotNull(cipherInputStream);
    int bytesRead = cipherInputStream.read(buffer, offset, length);
    return bytesRead < 0 ? C.RESULT_END_OF_INPUT : bytesRead;
  }

  @Override
  @Nullable
  public final Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public final Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public void close() throws IOException {
    if (cipherInputStream != null) {
      cipherInputStream = null;
      upstream.close();
    }
  }

  /**
   * Default method to create instance of {@link Cipher} to be used for decryption.
   *
   * @return Configured instance of {@link Cipher}.
   * @throws NoSuchPaddingException If cipher creation fails due to padding.
   * @throws NoSuchAlgorithmException If cipher creation fails due to algorithm.
   */
  public Cipher createCipher()
      throws NoSuchPaddingException, NoSuchAlgorithmException{
    return Cipher.getInstance("AES/CBC/PKCS7Padding");
  }
}
