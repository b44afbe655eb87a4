/*
 * Shows one zoomable image from the URL passed in the "imageURL" argument. onCreate reads the URL
 * and the list display options, and onCreateView binds the PhotoView, progress bar and
 * download_image view. Every onResume starts the load again. The listener callbacks toggle the
 * three views, and getImageURI returns the URI recorded on a successful load, or null before one.
 */
package com.ixtanix.tribe.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.tool.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

public class ImageItemFragment extends Fragment {

	PhotoView full_image;
	ProgressBar progressBar;
	ImageView download_image;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private String imageURL;
	DisplayImageOptions options;
	private String imageURI;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argumensts = getArguments();
		// Missing arguments leave the URL null, and that null is handed to the loader unchanged.
		imageURL = argumensts != null ? argumensts.getString("imageURL") : null;
		options = Options.getListOptions();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.details_image_show_item, null);
		full_image = (PhotoView) view.findViewById(R.id.full_image);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		download_image = (ImageView) view.findViewById(R.id.download_image);
		return view;
	}

	public void onResume() {
		super.onResume();
		// Loading runs on every resume, so coming back to this page requests the image again
		// through the loader.
		loadImage();
	}

	public void loadImage() {
		imageLoader.displayImage(imageURL, full_image, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// 加载前
						progressBar.setVisibility(View.VISIBLE);
						download_image.setVisibility(View.VISIBLE);
						// The photo stays hidden while loading, so a previous image does not show
						// during the request.
						full_image.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// 加载失败
						progressBar.setVisibility(View.GONE);
						// Failure and cancel both hide the progress bar but leave full_image in
						// whatever visibility it had.
						download_image.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// 加载成功
						progressBar.setVisibility(View.GONE);
						full_image.setVisibility(View.VISIBLE);
						download_image.setVisibility(View.GONE);
						// The URI is stored only on success, so getImageURI stays null after a
						// failed or cancelled load.
						imageURI = imageUri;
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// 加载取消
						progressBar.setVisibility(View.GONE);
						download_image.setVisibility(View.VISIBLE);
					}
				});
	}

	public String getImageURI() {
		return imageURI;
	}

}
