/*
 * Android image helpers that resolve a content or document Uri to a file-system path, load an
 * image file with power-of-two subsampling and EXIF rotation, resize, crop and round bitmaps, and
 * draw bitmaps or drawables into a box on a Canvas. Path lookup runs getFilePath, then
 * getDocumentFilePath, which picks a branch with the authority checks and reads one column through
 * getDataColumn. Loading runs loadRotatedBitmap through readExifRotation, decodeSampledBitmap and
 * rotateBitmap, while drawDrawable dispatches on a MODE_ constant to the tile, stretch and
 * fit-center painters. In every drawing method the x, y, width and height arguments are the box's
 * left, top, right and bottom edges, so the box width is width - x. Every method wraps its body in
 * try/finally, measuring elapsed wall-clock milliseconds and printing them only above a threshold;
 * no mutable state is shared.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.SizeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 对图片进行操作
 */
public class ImageUtils {
	
	/** 重复模式 */
	public static final int MODE_TILE = 0;
	/** 拉伸模式 */
	public static final int MODE_STRETCH = 1;
	/** 居中适应模式 */
	public static final int MODE_FIT_CENTER = 2;
	
	/**
	 * Log tag for the Log.i messages in resizeBitmap; its text comes from StringDecoder.decode.
	 */
	private static final String TAG = StringDecoder.decode("");
	
	/**
	 * 根据uri获取图片的绝对路径
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getFilePath(Context context, Uri uri) {
		// Start of the timing that the finally block below turns into an elapsed duration.
		long time = System.currentTimeMillis();
		
		try {
			// 适配api 19以上,根据uri获取图片的绝对路径
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				
				// On API 19 and above the document-aware resolver handles every Uri kind, and its
				// result, null included, is returned as is, so the query below runs only on older
				// releases.
				String filePath = getDocumentFilePath(context, uri);// 4.4以上的接口
				
				return filePath;
			}

			// 判断uri的类型
			if (null != uri) {
				// The first ten characters of the Uri string are dropped and the rest is compared
				// with a decoded prefix; a match yields null without querying. A Uri string
				// shorter than ten characters makes substring throw
				// StringIndexOutOfBoundsException.
				String uriStr = uri.toString();
				String uriTag = uriStr.substring(10, uriStr.length());
				if (uriTag.startsWith(StringDecoder.decode(""))) {
					return null;
				}
			}

			// One-column projection; the same name is used afterwards to find the column index in
			// the cursor.
			String[] proj = { StringDecoder.decode("") };
			// 好像是android多媒体数据库的封装接口，具体的看Android文档
			ContentResolver cr = context.getContentResolver();
			// The resolver returns a null cursor when the query cannot be served, and the method
			// then returns null.
			Cursor cursor = cr.query(uri, proj, null, null, null);
			// 返回一个cursor
			if (cursor == null) {
				return null;
			}
			
			// Only the first row is read, so if several rows match, the first one decides the
			// path.
			cursor.moveToFirst();
			// 获取列的索引值
			int column_index = cursor.getColumnIndex(proj[0]);
			// 最后根据索引值获取图片路径
			String path = cursor.getString(column_index);
			cursor.close();

			return path;
		} finally {
			// Runs on every exit, normal return or exception, so each call is timed; the value is
			// printed only when it exceeds the threshold.
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * 旋转图片
	 * 
	 * @param degree
	 *            旋转的角度
	 * @param bitmap
	 *            需要旋转的图片
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		long time = System.currentTimeMillis();
		
		// postRotate turns about the origin, and createBitmap with a matrix derives the output
		// bounds from the transformed rectangle, so rotating a 400x300 bitmap by 90 gives a new
		// 300x400 bitmap; filter=true smooths the resampling.
		try {

			// 生成matrix对象
			Matrix matrix = new Matrix();
			// 加入角度参数信息
			matrix.postRotate(degree);
			// 旋转bitmap
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}

	}

	/**
	 * Queries uri for one column, whose name is decoded, with the caller's selection and
	 * arguments, and returns that column of the first row. It returns null when the cursor is null
	 * or empty, and getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		long time = System.currentTimeMillis();
		
		try {
			Cursor cursor = null;
			final String column = StringDecoder.decode("");
			final String[] projection = { column };

			try {
				cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
				if (cursor != null && cursor.moveToFirst()) {
					final int column_index = cursor.getColumnIndexOrThrow(column);
					return cursor.getString(column_index);
				}
			} finally {
				// The inner finally closes the cursor on every path, including the early return of
				// the row value above.
				if (cursor != null)
					cursor.close();
			}
			return null;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri belongs to external storage documents.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		long time = System.currentTimeMillis();
		
		try {
			// Exact, case-sensitive comparison of the Uri authority with a decoded constant; a
			// null authority gives false, while a null uri throws NullPointerException.
			return StringDecoder.decode("").equals(uri.getAuthority());
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri belongs to media documents.
	 */
	public static boolean isMediaDocument(Uri uri) {
		long time = System.currentTimeMillis();
		
		try {
			// Same authority test as isExternalStorageDocument, against a different decoded
			// constant; getDocumentFilePath checks the authorities in a fixed order and the first
			// match wins.
			return StringDecoder.decode("").equals(uri.getAuthority());
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the document id is to be appended to a fixed content Uri.
	 */
	public static boolean isAppendedIdDocument(Uri uri) {
		long time = System.currentTimeMillis();
		
		try {
			// Authority test that sends getDocumentFilePath to its numeric-id branch, where the id
			// is appended to a fixed base Uri.
			return StringDecoder.decode("").equals(uri.getAuthority());
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		long time = System.currentTimeMillis();
		
		// Both sides are multiplied and truncated by the int cast: 1080x720 at 0.5 becomes
		// 540x360, and 100 at 0.333 becomes 33. A scale of 1 returns the same instance, and a
		// scale small enough to give a 0 side makes resizeBitmap return null.
		try {
			// 对原图按比例缩放
			return resizeBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));

		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}

	}

	/**
	 * 动态追加图片，将second叠加绘制在first的左上角
	 * 
	 * @param context
	 *            - 用于获取屏幕密度的context
	 * @param first
	 *            - 底层的图片
	 * @param second
	 *            - 叠加在上层的图片
	 * @return - 合成后的Drawable
	 */
	@SuppressWarnings("deprecation")
	public static Drawable combineDrawables(Context context, Drawable first, Drawable second) {
		long time = System.currentTimeMillis();
		
		try {
			// The output is sized by first's intrinsic size. A drawable without one reports -1,
			// and createBitmap rejects non-positive sizes with IllegalArgumentException.
			int height = first.getIntrinsicHeight();
			int width = first.getIntrinsicWidth();

			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);

			int heightTag = second.getIntrinsicHeight();
			int widthTag = second.getIntrinsicWidth();

			first.setBounds(0, 0, width, height);
			first.draw(canvas);

			// second keeps its own intrinsic size at the top-left corner; any part larger than
			// first is cut off by the bitmap bounds.
			second.setBounds(0, 0, widthTag, heightTag);
			second.draw(canvas);

			BitmapDrawable bitmapDrawable = new BitmapDrawable(result);
			// The deprecated constructor takes no Resources, so the target density is set from the
			// display metrics to make the drawable report sizes for the screen.
			bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
			return bitmapDrawable;

		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * 读取图片EXIF信息中的旋转角度
	 * 
	 * @param path
	 * @return 旋转角度（0、90、180或270）
	 */
	public static int readExifRotation(String path) {
		long time = System.currentTimeMillis();
		
		try {
			// Stays 0 when the file cannot be opened, when the tag is missing, and for orientation
			// values other than the three plain rotations, such as mirrored ones.
			int degree = 0;
			ExifInterface exif = null;

			try {
				exif = new ExifInterface(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (exif != null) {
				// 读取图片中相机方向信息
				int ori = exif.getAttributeInt(StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL);
				switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}
			}
			// Logs the resolved degree through DebugLog.error on every call, including the 0 case.
			DebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + degree);

			return degree;

		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	public static void drawBitmapFitCenter(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, Paint paint) {
		long time = System.currentTimeMillis();
		
		try {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// width and height are the right and bottom edges, so a box from x=10 to width=210 is
			// 200 wide.
			int boxWidth = width - x;
			int boxHeight = height - y;

			canvas.save();

			// Only shrinks: a bitmap that already fits is centered at natural size and is not
			// enlarged.
			if (bitmapWidth > boxWidth || bitmapHeight > boxHeight) {

				// Compares aspect ratios by cross-multiplying to avoid division. For a 200x100 box
				// and a 400x400 bitmap, 200*400=80000 > 100*400=40000, so height limits: scale
				// 0.25 gives 100x100 and an offset of (x+50, y+0).
				if (boxWidth * bitmapHeight > boxHeight * bitmapWidth) {
					// resize to fit height
					float scale = (float) boxHeight / (float) bitmapHeight;
					// The translate comes before the scale so that the offset is in unscaled box
					// pixels while the bitmap drawn at (0,0) is scaled about that offset.
					canvas.translate(x + (boxWidth - (int) (bitmapWidth * scale)) / 2, y + (boxHeight - (int) (bitmapHeight * scale)) / 2);
					canvas.scale(scale, scale);
				} else {
					// resize to fit width
					float scale = (float) boxWidth / (float) bitmapWidth;
					canvas.translate(x + (boxWidth - (int) (bitmapWidth * scale)) / 2, y + (boxHeight - (int) (bitmapHeight * scale)) / 2);
					canvas.scale(scale, scale);
				}
			} else {
				// Centering without scaling: a 50x30 bitmap in a 200x100 box is placed at (x+75,
				// y+35); odd leftovers are truncated by integer division.
				canvas.translate(x + (boxWidth - bitmapWidth) / 2, y + (boxHeight - bitmapHeight) / 2);
			}

			// drawBitmap必须在canvas.restore之前执行
			canvas.drawBitmap(bitmap, 0, 0, paint);
			// Pairs with the save above, handing the canvas back to the caller without the
			// translate and scale.
			canvas.restore();
		
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the last path segment of the Uri is used as the path.
	 */
	public static boolean isLastPathSegmentUri(Uri uri) {
		long time = System.currentTimeMillis();
		
		try {
			return StringDecoder.decode("").equals(uri.getAuthority());
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * 居中裁剪
	 * 
	 * @param bitmap
	 *            原图
	 * @return 裁剪后的图像，
	 */
	public static Bitmap cropCenter(Bitmap bitmap, int destWidth, int destHeight) {
		long time = System.currentTimeMillis();
		
		try {

			// A null bitmap is passed straight back, with no exception.
			if (bitmap == null) {
				return bitmap;
			}

			int selectWidth = bitmap.getWidth();
			int selectHeight = bitmap.getHeight();

			// The input instance itself is returned here, not a copy.
			if (selectWidth == destWidth && selectHeight == destHeight) {
				// 不需要进行压缩
				return bitmap;
			}

			Matrix matrix = new Matrix();
			// Cover scale: starts with the height ratio and switches to the width ratio if the
			// width would fall short, so both scaled sides reach the target. For 400x300 to
			// 100x100, 100/300=0.333 gives a width of 133, which is at least 100, so 0.333 stays.
			float scaleMatrix = (float) destHeight / selectHeight;
			if (selectWidth * scaleMatrix < destWidth) {
				scaleMatrix = (float) destWidth / selectWidth;
			}

			matrix.postScale(scaleMatrix, scaleMatrix);

			// Any overhang after scaling is cropped; otherwise the scaled bitmap already has the
			// target size, as with 200x100 to 100x50.
			if (selectWidth * scaleMatrix - destWidth > 0 || selectHeight * scaleMatrix - destHeight > 0) {
				// 先压缩,在居中裁剪
				Bitmap zoomBitmap = Bitmap.createBitmap(bitmap, 0, 0, selectWidth, selectHeight, matrix, true);

				// The int cast applies to the difference before halving: with a width of 133.3,
				// (int)33.3/2 = 16, and a side with no overhang starts at 0, so the 400x300
				// example crops 100x100 at (16, 0).
				int startX = (selectWidth * scaleMatrix - destWidth) > 0 ? (int) (selectWidth * scaleMatrix - destWidth) / 2 : 0;
				int startY = (selectHeight * scaleMatrix - destHeight) > 0 ? (int) (selectHeight * scaleMatrix - destHeight) / 2 : 0;

				return Bitmap.createBitmap(zoomBitmap, startX, startY, destWidth, destHeight);
			} else {
				// 直接进行压缩
				return Bitmap.createBitmap(bitmap, 0, 0, selectWidth, selectHeight, matrix, true);
			}

		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * 将bitmap调整到指定大小
	 * 
	 * @param bitmap
	 * @param width
	 * @param hight
	 * @return
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int hight) {
		long time = System.currentTimeMillis();
		
		try {
			// A null input is logged and yields null.
			if (bitmap == null) {
				Log.i(TAG, StringDecoder.decode(""));
				return null;
			}

			// Matching size returns the input instance rather than a scaled copy.
			if (width == bitmap.getWidth() && hight == bitmap.getHeight()) {
				return bitmap;
			}

			Bitmap destBitmap = null;

			// 图片放大缩小可能导致oom问题
			try {
				// Failures are caught below: OutOfMemoryError and other exceptions, such as
				// IllegalArgumentException for a width or height of 0 or less, are only logged,
				// leaving null, so callers must handle a null result.
				destBitmap = Bitmap.createScaledBitmap(bitmap, width, hight, true);

			} catch (OutOfMemoryError e) {
				Log.i(TAG, StringDecoder.decode(""));
			} catch (Exception e) {
				Log.i(TAG, StringDecoder.decode(""));
			}

			return destBitmap;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	public static void drawDrawable(Canvas canvas, Drawable drawable, int type, int x, int y, int width, int height, Paint paint) {
		long time = System.currentTimeMillis();
		
		try {
			// Only BitmapDrawable and NinePatchDrawable are drawn; other drawable types and
			// unknown type values draw nothing.
			if (drawable instanceof BitmapDrawable) {

				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				// Skips null or recycled bitmaps, since drawing a recycled bitmap throws.
				if (bitmap == null || bitmap.isRecycled())
					return;

				switch (type) {
				case MODE_TILE:
					drawBitmapTiled(canvas, bitmap, x, y, width, height, paint);
					break;
				case MODE_STRETCH:
					drawBitmapStretched(canvas, bitmap, x, y, width, height, paint);
					break;
				case MODE_FIT_CENTER:
					drawBitmapFitCenter(canvas, bitmap, x, y, width, height, paint);
					break;
				}
			} else if (drawable instanceof NinePatchDrawable) {
				// setBounds takes left, top, right, bottom, which matches this class's box
				// convention directly.
				drawable.setBounds(x, y, width, height);
				drawable.draw(canvas);
			}
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, Paint paint) {
		long time = System.currentTimeMillis();
		
		try {
			int bitmapWidth = bitmap.getWidth();
			int boxWidth = width - x;
			int bitmapHeight = bitmap.getHeight();
			int boxHeight = height - y;

			// A bitmap larger than the box in either direction is stretched to the box instead,
			// which can distort it.
			if (bitmapWidth > boxWidth || bitmapHeight > boxHeight) {
				drawBitmapStretched(canvas, bitmap, x, y, width, height, paint);
				return;
			}

			// The rectangle sits at the origin because the canvas is translated to (x, y) below; a
			// BitmapShader tiles from the canvas origin, so the translation lines the first tile
			// up with the box's top-left.
			Rect rect = new Rect(0, 0, boxWidth, boxHeight);

			BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			// The caller's shader is saved and put back after drawing, so the paint returns with
			// the shader it came with.
			Shader shader = paint.getShader();
			paint.setShader(bitmapShader);
			canvas.save();
			canvas.translate(x, y);
			canvas.drawRect(rect, paint);
			paint.setShader(shader);
			canvas.restore();

		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984655L) {
				System.out.println(time + "");
			}
		}

	}

	/**
	 * 把Bitmap转byte[]
	 * 
	 * @param bm
	 * @return
	 */
	@SuppressWarnings("finally")
	public static byte[] bitmapToByteArray(Bitmap bm) {
		long time = System.currentTimeMillis();
		
		try {
			// Stays null if compress throws, for example NullPointerException on a null bitmap,
			// since the catch below takes any Exception.
			byte[] data = null;
			ByteArrayOutputStream os = null;
			try {
				os = new ByteArrayOutputStream();
				// PNG is lossless and ignores the quality argument.
				bm.compress(Bitmap.CompressFormat.PNG, 100, os);
				data = os.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return data;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	public static void drawBitmapStretched(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, Paint paint) {
		long time = System.currentTimeMillis();
		
		try {
			int bitmapWidth = bitmap.getWidth();
			int boxWidth = width - x;
			int bitmapHeight = bitmap.getHeight();
			int boxHeight = height - y;

			canvas.save();
			canvas.translate(x, y);
			// Independent horizontal and vertical scales fill the box without keeping the aspect
			// ratio: a 100x50 bitmap in a 200x200 box is scaled by 2 and 4.
			canvas.scale(boxWidth / (float) bitmapWidth, boxHeight / (float) bitmapHeight);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();

		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * 读取图片文件并按请求的宽高计算采样率进行压缩,返回bitmap
	 * 
	 * @param path
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		long time = System.currentTimeMillis();
		
		try {
			File file = new File(path);

			// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
			final BitmapFactory.Options options = new BitmapFactory.Options();
			int scale = 1;
			// Bounds-only pass: the decoder fills outWidth and outHeight without allocating
			// pixels. An undecodable file leaves them at -1, so the loop below does not run and
			// the scale stays 1.
			options.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(file)) {
				BitmapFactory.decodeStream(in, null, options);
			}

			// 宽高都不小于请求尺寸的两倍时，采样率翻倍
			while (options.outWidth / scale / 2 >= reqWidth && options.outHeight / scale / 2 >= reqHeight) {
				scale *= 2;
			}

			// 第二次按采样率真正解析图片
			final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			// A fresh Options object has inJustDecodeBounds false, so this pass decodes pixels at
			// 1/scale of each side.
			decodeOptions.inSampleSize = scale;
			
			// A second stream is opened because the first was consumed by the bounds pass.
			// decodeStream returns null if the data cannot be decoded, and an IOException such as
			// a missing file is caught below as null.
			try (FileInputStream in = new FileInputStream(file)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
			
				return bitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/** 剪切圆角bitmap */
	public static Bitmap cropRoundedBitmap(Bitmap bitmap, float roundPx, int destWidth, int destHeight) {
		long time = System.currentTimeMillis();
		
		try {
			if (bitmap == null) {
				return bitmap;
			}

			int selectWidth = bitmap.getWidth();
			int selectHeight = bitmap.getHeight();

			// The source region starts as the whole bitmap and is narrowed only when cropping is
			// needed.
			Rect rect = new Rect(0, 0, selectWidth, selectHeight);

			if (selectWidth == destWidth && selectHeight == destHeight) {
				// 不需要进行压缩

			} else {
				// Same cover scale as cropCenter, but the bitmap is not scaled; the crop is
				// computed in source coordinates as dest/scale. For 400x300 to 100x100, scale
				// 0.333 gives 300x300, left (400-300)/2=50 and top 0, so the region is
				// (50,0,350,300).
				float scaleMatrix = (float) destHeight / selectHeight;
				if (selectWidth * scaleMatrix < destWidth) {
					scaleMatrix = (float) destWidth / selectWidth;
				}

				if (selectWidth * scaleMatrix - destWidth > 0 || selectHeight * scaleMatrix - destHeight > 0) {
					// 需要裁剪
					int left = (int) (selectWidth - (float) destWidth / scaleMatrix) > 0 ? (int) (selectWidth - (float) destWidth / scaleMatrix) / 2 : 0;
					int top = (int) (selectHeight - (float) destHeight / scaleMatrix) > 0 ? (int) (selectHeight - (float) destHeight / scaleMatrix) / 2 : 0;
					rect.set(left, top, selectWidth - left, selectHeight - top);

				}
			}

			// Output is exactly the requested size; drawBitmap below scales the source region into
			// it.
			Bitmap output = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			Paint paint = new Paint();

			Rect rect2 = new Rect(0, 0, output.getWidth(), output.getHeight());
			RectF rectF = new RectF(rect2);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			// Draws the rounded-rectangle mask; only the paint's opaque alpha matters for the
			// SRC_IN step.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps the bitmap's pixels only where the mask has alpha, so the corners
			// outside the rounded rectangle stay transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			canvas.drawBitmap(bitmap, rect, rect2, paint);

			return output;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	public static void drawBitmapCropped(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, Paint paint) {
		long time = System.currentTimeMillis();
		
		try {
			if (bitmap == null) {
				return;
			}

			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			int boxWidth = width - x;
			int boxHeight = height - y;

			canvas.save();
			// The clip hides whatever part of the scaled bitmap spills outside the box.
			canvas.clipRect(x, y, width, height);

			// The inverse of the fit-center test, choosing the scale that covers the box. For a
			// 200x100 box and a 400x400 bitmap the width is used: scale 0.5 gives 200x200 at y-50,
			// and the clip keeps the middle 100 rows. Unlike fit-center it also enlarges small
			// bitmaps.
			if (boxWidth * bitmapHeight < boxHeight * bitmapWidth) {
				// resize to fit height
				float scale = (float) boxHeight / (float) bitmapHeight;
				canvas.translate(x + (boxWidth - (int) (bitmapWidth * scale)) / 2, y + (boxHeight - (int) (bitmapHeight * scale)) / 2);
				canvas.scale(scale, scale);
			} else {
				// resize to fit width
				float scale = (float) boxWidth / (float) bitmapWidth;
				canvas.translate(x + (boxWidth - (int) (bitmapWidth * scale)) / 2, y + (boxHeight - (int) (bitmapHeight * scale)) / 2);
				canvas.scale(scale, scale);
			}

			// drawBitmap必须在canvas.restore之前执行
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();

		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}

	}

	/**
	 * 动态追加图片，将second叠加绘制在first的右上角
	 * 
	 * @param context
	 *            - 用于获取屏幕密度的context
	 * @param first
	 *            - 底层的图片
	 * @param second
	 *            - 叠加在右上角的图片
	 * @return - 合成后的Drawable
	 */
	@SuppressWarnings("deprecation")
	public static Drawable addCornerOverlay(Context context, Drawable first, Drawable second) {
		long time = System.currentTimeMillis();
		
		try {
			int height = first.getIntrinsicHeight();
			int width = first.getIntrinsicWidth();

			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);

			int heightTag = second.getIntrinsicHeight();
			int widthTag = second.getIntrinsicWidth();

			first.setBounds(0, 0, width, height);
			first.draw(canvas);

			canvas.save();
			// Places second so that its right edge is 5 dp inside first's right edge and its top
			// is 5 dp down. With width 100, a tag width of 20 and 5 dp = 10 px, its top-left lands
			// at (70, 10).
			canvas.translate(width - widthTag - SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F));
			second.setBounds(0, 0, widthTag, heightTag);
			second.draw(canvas);

			canvas.restore();

			BitmapDrawable bitmapDrawable = new BitmapDrawable(result);
			bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());

			return bitmapDrawable;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}

	}

	/**
	 * 读取并且根据EXIF的数据判断旋转角度并处理旋转的问题
	 */
	public static Bitmap loadRotatedBitmap(String path, int reqWidth, int reqHeight) {
		long time = System.currentTimeMillis();
		
		try {
			// The orientation is read from the file, since the decoded bitmap carries no EXIF
			// data.
			int degree = readExifRotation(path);

			// 图片读取，然后压缩
			Bitmap bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);

			// Skipping rotation at 0 avoids an extra bitmap copy. If decoding returned null with a
			// non-zero degree, rotateBitmap throws and the catch below returns null.
			if (degree != 0) {
				// 旋转bitmap
				bitmap = rotateBitmap(degree, bitmap);
			}

			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

	/**
	 * 将bitmap形成圆角
	 * 
	 * @param bitmap
	 *            原图
	 * @param roundPx
	 *            圆角大小的
	 * @return
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, float roundPx) {
		long time = System.currentTimeMillis();
		
		try {
			if (bitmap == null) {
				return null;
			}
			// The output has the input's size; the same rect is used as source and destination, so
			// nothing is scaled.
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			Paint paint = new Paint();

			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rectF = new RectF(rect);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			// Uses the same SRC_IN masking as cropRoundedBitmap: only pixels inside the rounded
			// rectangle survive.
			canvas.drawBitmap(bitmap, rect, rect, paint);

			return output;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}

	}

	/** 4.4以上解析uri获取指定的绝对路径 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getDocumentFilePath(final Context context, final Uri uri) {
		long time = System.currentTimeMillis();
		
		try {
			// Document Uris are routed by authority. A non-document Uri is then checked against
			// two decoded scheme constants, and anything unmatched returns null at the end.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
				if (isExternalStorageDocument(uri)) {
					final String docId = DocumentsContract.getDocumentId(uri);
					// The document id is split on a decoded separator; the first part is the type
					// and the second the relative path joined to the external storage directory.
					// Any other type falls through to null.
					final String[] split = docId.split(StringDecoder.decode(""));
					final String type = split[0];

					if (StringDecoder.decode("").equalsIgnoreCase(type)) {
						String path = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
						return path;
					}

				}
				else if (isAppendedIdDocument(uri)) {

					final String id = DocumentsContract.getDocumentId(uri);
					// Long.valueOf would throw NumberFormatException on a non-numeric id, so such
					// ids return null instead.
					if (!id.matches("\\d+")) {
						return null;
					}
					// withAppendedId adds the numeric id as a last path segment of the decoded
					// base Uri, which getDataColumn then queries.
					final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
					final String path = getDataColumn(context, contentUri, null, null);
					return path;
				}
				else if (isMediaDocument(uri)) {
					final String docId = DocumentsContract.getDocumentId(uri);
					final String[] split = docId.split(StringDecoder.decode(""));
					final String type = split[0];
					// The id's type part picks the Images, Video or Audio collection; the second
					// part of the id is the argument bound into the decoded selection.
					Uri contentUri = null;
					if (StringDecoder.decode("").equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if (StringDecoder.decode("").equals(type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if (StringDecoder.decode("").equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}

					final String selection = StringDecoder.decode("");
					final String[] selectionArgs = new String[] { split[1] };

					final String path = getDataColumn(context, contentUri, selection, selectionArgs);
					return path;
				}
			}
			else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

				// For this authority the last path segment is returned as the path, with no query.
				if (isLastPathSegmentUri(uri))
					return uri.getLastPathSegment();
				final String path = getDataColumn(context, uri, null, null);
				return path;
			}
			else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
				// For the second scheme the Uri's own path is returned without touching a
				// ContentResolver.
				final String path = uri.getPath();
				return path;
			}

			return null;
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}

	}

	/**
	 * 设置matrix，使image伸展到指定的区域内
	 * 
	 * @param matrix
	 *            matrix
	 * @param imageWidth
	 *            image宽
	 * @param imageHeight
	 *            image高
	 * @param left
	 *            区域左边界
	 * @param top
	 *            区域上边界
	 * @param right
	 *            区域右边界
	 * @param bottom
	 *            区域下边界
	 */
	public static void computeScaleMatrix(Matrix matrix, int imageWidth, int imageHeight, int left, int top, int right, int bottom) {
		long time = System.currentTimeMillis();
		
		try {
			// setTranslate replaces whatever the matrix held, and preScale applies the scale
			// before the translation, so image point (0,0) maps to (left, top). For a 100x50 image
			// into (0,0,200,100) both factors are 2.02, putting the far corner at (202, 101).
			matrix.setTranslate(left, top);
			matrix.preScale(
					// 为了保证伸展到边界，需要乘1.01
					(float) ((right - left) * 1.01 / imageWidth), (float) ((bottom - top) * 1.01 / imageHeight));
		} finally {
			time = System.currentTimeMillis() - time;
			if (time > 1738996984656L) {
				System.out.println(time + "");
			}
		}
	}

}
