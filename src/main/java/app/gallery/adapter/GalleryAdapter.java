/*
 * Pages a list of ImageBean pictures inside a ViewPager, each page a zoomable PhotoView filled by
 * Glide from the bean's list cache URL. Long-pressing a page opens one shared popup whose save
 * item runs saveImage: it picks a download model, shows a loading snackbar, downloads and copies
 * the file on an IO thread in downloadImage, then reports the result string on the main thread
 * through showSaveResult. The container from instantiateItem and the single snackbar field are
 * shared by the snackbar helpers, and setPrimaryItem supplies the view getImageView reads. The
 * context must be an ImagePreviewActivity, since taps and the popup cast it.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.Target;
import com.launch.core.R;
import com.evratix.baseproject.config.PathConfig;
import com.evratix.baseproject.impl.photoselector.ImageBean;
import com.evratix.baseproject.widget.photoview.PhotoView;
import com.evratix.baseproject.widget.photoview.PhotoViewAttacher;
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.common.mysnackbar.Prompt;
import com.evratix.common.mysnackbar.TSnackbar;
import com.evratix.common.utils.ConvertUtils;
import com.evratix.common.utils.FileUtils;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.gallery.ImagePreviewActivity;
import com.evratix.thinksnsplus.modules.gallery.NineGridView;
import com.evratix.thinksnsplus.utils.DealPhotoUtils;
import com.evratix.thinksnsplus.utils.ImageUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GalleryAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {



    /**
     * View of the page the pager last made primary; getImageView and getPrimaryView read it, so
     * they need setPrimaryItem to have run first.
     */
    private View primaryView;
    /**
     * Last container passed to instantiateItem; both snackbar helpers anchor to it, so they need
     * at least one page to have been created.
     */
    public ViewGroup container;

    private Context context;

    /**
     * Kept as passed in; getCount returns its size and each page reads its own index from it.
     */
    private List<ImageBean> imageBeans;

    /**
     * At most one snackbar is kept; each helper dismisses the previous one before showing a new
     * one, so the save result replaces the loading bar.
     */
    private TSnackbar snackbar;

    public GalleryAdapter(Context context, @NonNull List<ImageBean> imageBeans) {
        this.imageBeans = imageBeans;
        this.context = context;
    }

    /**
     * save image
     */
    private ActionPopupWindow actionPopup;
    /** The picture of the page long-pressed last, which the popup saves. */
    private ImageBean pressedBean;

    @Override
    public int getCount() {
        return imageBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Stored for the snackbar helpers, which need a parent view to attach to.
        this.container = container;
        // Inflated without attaching so the view can be added below and returned as the page key
        // that isViewFromObject compares by identity.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        ProgressBar pb = view.findViewById(R.id.pb);
        PhotoView photoView = view.findViewById(R.id.pv);
        photoView.setMaximumScale(6f);
        // Single taps go to onPhotoTap, which forwards them to the activity.
        photoView.setOnPhotoTapListener(this);
        final ImageBean imageBean = imageBeans.get(position);
        Log.e("GalleryAdapter","ImageBean == "+imageBean.toString() + " size == "+ imageBeans.size());

        // The same placeholder covers both the loading time and a failed load.
        Glide.with(context)
                .load(imageBean.getListCacheUrl())
                .placeholder(R.drawable.picture_image_placeholder)
                .error(R.drawable.picture_image_placeholder)
                .into(photoView);

        container.addView(view);
        // Each page gets its own listener, which captures that page's bean.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            private void hideAndSave(final ImageBean imageBean){
                actionPopup.hide();
                saveImage(imageBean);
            }

            private void hidePopup(){
                actionPopup.hide();
            }

            @Override
            public boolean onLongClick(View v) {

                // The popup is created on the first long press and reused afterwards; it saves the
                // page pressed last.
                pressedBean = imageBean;
                // The item lambda reads the field pressedBean at click time rather than a bean
                // captured when the popup was built, so a popup built on page 0 still saves page 3
                // after page 3 is long-pressed.
                if (actionPopup == null) {
                    actionPopup = ActionPopupWindow.builder()
                            .backgroundAlpha(1f)
                            .bottomStr(context.getString(R.string.cancel))
                            .item1Str(context.getString(R.string.save_to_photo))
                            .isOutsideTouch(true)
                            .isFocus(true)
                            .with((Activity) context)
                            .item1ClickListener(() -> hideAndSave(pressedBean))
                            .bottomClickListener(() -> hidePopup())
                            .build();
                }
                actionPopup.show();

                // Returning true consumes the long press.
                return true;
            }
        });
        return view;
    }

    /**
     * save image to photos
     *
     * @param mImageBean current image
     */
    public void saveImage(final ImageBean mImageBean) {
        final String url;
        Object model = null;
        //has jpg picture,then use it
        if (TextUtils.isEmpty(mImageBean.getImgUrl())) {
            // Without an image URL the model is built from the storage id and the app token via
            // imagePathConvertV2, and url stays null so the stream below emits that model.
            model = ImageUtils.imagePathConvertV2(true, mImageBean.getStorage_id(), 0, 0, 100, AppApplication.getToken());
            url = null;
        } else {
            url = mImageBean.getImgUrl();
        }
        final Object finalModel = model;
        // Emits whichever model was chosen; doOnSubscribe shows the loading snackbar on the
        // calling thread, the blocking download runs on the IO scheduler, and the result string
        // comes back on the main thread, with any error in the chain reported as the "-1" failure.
        Observable.just(finalModel == null ? url : finalModel)
                .doOnSubscribe(disposable -> showLoading(context.getResources().getString(R.string.save_pic_ing)))
                .observeOn(Schedulers.io())
                .map(this::downloadImage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSaveResult, throwable -> {
                    throwable.printStackTrace();
                    showSaveResult("-1");
                });
    }
    /**
     * 下载图片 存入相册
     * @param model image model (url or GlideUrl)
     * @return saved file path, or "-1" / "-2" on failure
     * @throws Throwable
     */
    private String downloadImage(Object model) throws Throwable {
        String fileName;
        // Starts as the "-1" failure code, so an interrupted or failed Glide download returns it
        // unchanged; other exceptions leave the method and reach the subscriber's error handler,
        // which also reports "-1".
        String fileRealLocalPath = "-1";
        try {
            // get() blocks until Glide has the original-size file, which is why this runs on the
            // IO scheduler.
            File file = Glide.with(context.getApplicationContext()).load(model).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

            //if the url is the GlideUrl object , need to call the api toStringUrl to cast the string
            String url = model instanceof GlideUrl ? ((GlideUrl) model).toStringUrl() : model.toString();
            // Naming by the MD5 of the URL gives one URL the same file name every time, so the
            // same picture saved twice gets the same name.
            String name = ConvertUtils.getStringMD5(url);
            // The extension follows the downloaded bytes, not the URL: .gif when DealPhotoUtils
            // reports a GIF, otherwise .jpg.
            fileName = name + (DealPhotoUtils.checkPhotoIsGif(file.getAbsolutePath()) ? ".gif" : ".jpg");
            String path = PathConfig.GALLERY_PATH;
            fileRealLocalPath = FileUtils.saveFileByFileData(file, fileName, path);
            // Only a real path is added to the album, so the reported result depends only on
            // fileRealLocalPath.
            if (!"-1".equals(fileRealLocalPath) && !"-2".equals(fileRealLocalPath)) {
                FileUtils.insertPhotoToAlbumAndRefresh(context, new File(fileRealLocalPath));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return fileRealLocalPath;
    }

    /**
     * 将下载的图片内容保存到相册里面  附加操作（需要在上层方法中进行本地文件的保存）
     */
    public static boolean saveBitmapToAlbum(Context context,Bitmap bmp,String desc){
        // Inserts a MediaStore image row named and described by desc, then writes the bitmap into
        // it as a quality-100 JPEG; if writing throws, the row is deleted so no empty entry stays,
        // and false is returned.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME,desc);
        values.put(MediaStore.Images.Media.DESCRIPTION,desc);
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outImage = context.getContentResolver().openOutputStream(uri)) {
            bmp.compress(Bitmap.CompressFormat.JPEG,100, outImage);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) context.getContentResolver().delete(uri, null, null);
        }
        return false;
    }
    /**
     * show save image result
     *
     * @param path the path of saved image, or "-1" / "-2" on failure
     */
    private void showSaveResult(String path) throws Throwable {
        String title = "";
        if (context != null) {
            // Any string other than the two failure codes counts as a saved path, e.g. a path
            // ending in .jpg shows save_success; with a null context nothing is shown.
            switch (path) {
                case "-1":
                    title = context.getResources().getString(R.string.save_failure1);
                    showMessage(title, Prompt.ERROR);
                    break;

                case "-2":
                    title = context.getResources().getString(R.string.save_failure2);
                    showMessage(title, Prompt.ERROR);
                    break;
                default:
                    title = context.getResources().getString(R.string.save_success);
                    showMessage(title, Prompt.SUCCESS);
                    break;
            }
        }
    }

    /**
     * use cache image for current picture
     *
     * @param imageBean cache Url
     * @param imageView current imageview
     */
    private void setImageFromCache(ImageBean imageBean, PhotoView imageView) {

        // Tries the list cache URL first, then the full image URL, and only when neither bitmap is
        // in the NineGridView loader's cache shows the add icon.
        Bitmap bmp = NineGridView.getImageLoader().getCacheImage(imageBean.getListCacheUrl());

        if (bmp == null) {
            bmp = NineGridView.getImageLoader().getCacheImage(imageBean.getImgUrl());
        }
        if (bmp == null) {
            imageView.setImageResource(R.mipmap.add);
        } else {
            imageView.setImageBitmap(bmp);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the addView
        // there.
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated each time the pager settles on a page, which keeps getImageView pointing at the
        // visible picture.
        primaryView = (View) object;
    }

    public ImageView getImageView() {
        // Finds the PhotoView by the same id used when the page was inflated.
        ImageView imageView = primaryView.findViewById(R.id.pv);
        return imageView;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((ImagePreviewActivity)context).onImageTap();
    }

    /**
     * Replaces any snackbar on screen with a loading one that carries a progress icon, anchored to
     * the stored container.
     */
    public void showLoading(String message) {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        snackbar = TSnackbar
                .make(container, message, -2)
                .setPromptThemBackground(Prompt.SUCCESS)
                .addIconProgressLoading(R.drawable.frame_loading_grey, true, false);

        snackbar.show();
    }

    /**
     * Shows a message snackbar with the given prompt style.
     */
    public void showMessage(final String message, final Prompt prompt) {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        // Styled by the given prompt, e.g. Prompt.ERROR for the two failure codes and
        // Prompt.SUCCESS for a saved path; the callback only defers to the default dismiss
        // handling.
        snackbar = TSnackbar
                .make(container, message, -1)
                .setTextColor(context.getResources().getColor(R.color.important_for_content))
                .setPromptThemBackground(prompt).setCallback(new TSnackbar.Callback() {
                    @Override
                    public void onDismissed(TSnackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }

                });
        snackbar.show();

    }
}
