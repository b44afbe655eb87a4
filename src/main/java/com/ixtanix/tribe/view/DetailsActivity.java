/*
 * Shows one news article from its id. showNews points the shared DetailsPresenter at the detail
 * and praise-count urls, and the answers come back through the IDetailsActivity callbacks.
 * DetailsResult pulls the title and image urls out of the html, loads the page into the WebView,
 * and caches the article and its read mark. Praise and favourite taps update those caches and then
 * the tool bar icons through showMarks. A swipe asks for the next news id, and nextNewsID runs
 * showNews again in this same screen, so the fields always describe the news shown last.
 */
package com.ixtanix.tribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseActivity;
import com.ixtanix.tribe.base.Enum;
import com.ixtanix.tribe.bean.CollectItem;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.network.OverWriteWebChrome;
import com.ixtanix.tribe.presenter.CollectPresenter;
import com.ixtanix.tribe.presenter.DetailsPresenter;
import com.ixtanix.tribe.presenter.LogManage;
import com.ixtanix.tribe.view.VInterface.IDetailsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * News details: the article in a WebView, with praise, favourite and share in the tool bar. A
 * right-to-left swipe shows the channel's next news here; a tap on an article image opens the
 * image viewer.
 */
public class DetailsActivity extends BaseActivity implements IDetailsActivity, View.OnClickListener {
	/**
	 * Captures each img tag's double-quoted src: <img class="a" src="x.jpg"> gives x.jpg.
	 * Single-quoted or unquoted src values do not match, so those images stay out of the viewer
	 * list.
	 */
	private static final Pattern IMAGE = Pattern.compile("<img[^>]+src=\"([^\"]+)\"");
	/**
	 * Captures the first title element's text as raw html, with any entities left as they are.
	 */
	private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");

	private NewsEntity news;
	/**
	 * The channel the news came from, 0 when the Intent has none; it is sent with the next-news
	 * request and the visit log.
	 */
	private int channel_id;
	private WebView webView;
	private ProgressBar progressBar;
	private ImageView collectImage;
	private ImageView praiseImage;
	private TextView praiseCount;
	private DetailsPresenter detailsPresenter;
	private CollectPresenter collectPresenter;
	/**
	 * Image urls of the current article in page order; a tapped url's index in this list is the
	 * viewer's start position.
	 */
	private ArrayList<String> images = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		setmNeedBackGesture(true);
		((TextView) findViewById(R.id.title_tar_text)).setText(R.string.details);
		webView = (WebView) findViewById(R.id.details_web_view);
		progressBar = (ProgressBar) findViewById(R.id.html_progressbar);
		collectImage = (ImageView) findViewById(R.id.tool_bar_collect_image);
		praiseImage = (ImageView) findViewById(R.id.praise_image);
		praiseCount = (TextView) findViewById(R.id.praise_count);
		findViewById(R.id.tool_bar_collect_btn).setOnClickListener(this);
		findViewById(R.id.tool_bar_praise_btn).setOnClickListener(this);
		findViewById(R.id.tool_bar_transmit_btn).setOnClickListener(this);

		OverWriteWebChrome chrome = new OverWriteWebChrome();
		// The chrome client reports load progress. The bar appears with the first report and is
		// hidden again in onPageFinished.
		chrome.setListener(new OverWriteWebChrome.RefreshProgressListener() {
			@Override
			public void onRefresh(int progress) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
			}
		});
		webView.setWebChromeClient(chrome);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each article image is a link to itself; a tap opens the viewer on it.
				int index = images.indexOf(url);
				// A url that is not an article image, such as a plain link, is left to the WebView
				// to load.
				if (index < 0) {
					return false;
				}
				Intent intent = new Intent(DetailsActivity.this, ImageShowActivity.class);
				// The viewer gets the whole list and starts at index, so it can page through every
				// image of the article.
				intent.putStringArrayListExtra("infos", images);
				intent.putExtra("imageIndex", index);
				startActivity(intent);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});

		// Both presenters come from static getters that share the app's SQLHelper.
		// setiDetailsActivity makes this screen the receiver of the details answers.
		detailsPresenter = DetailsPresenter.getdetailsPresenter(AppApplication.getApp().getSqlHelper());
		detailsPresenter.setiDetailsActivity(this);
		collectPresenter = CollectPresenter.getCollectManage(AppApplication.getApp().getSqlHelper());
		channel_id = getIntent().getIntExtra("channel_id", 0);
		// The news extra must be present, because showNews reads its id at once.
		showNews((NewsEntity) getIntent().getSerializableExtra("news"));
	}

	/** Loads the article, its praise count and its marks, and logs the visit. */
	private void showNews(NewsEntity item) {
		news = item;
		int id = news.getNewsId();
		detailsPresenter.setNewsId(id);
		// BASEURL is inherited. Urls are built by plain concatenation, so the id is sent exactly
		// as its decimal text.
		detailsPresenter.setUrl(BASEURL + "?r=api/get-news-detail&id=" + id);
		detailsPresenter.getData();
		detailsPresenter.getPraiseCount(BASEURL + "?r=api/get-praise-count&id=" + id);
		// Cleared so the previous article's count does not stay on screen while the new one loads.
		praiseCount.setText("");
		showMarks();
		// Debug builds write no action log.
		if (!AppApplication.getApp().isDebug()) {
			LogManage.getLogManage().wirteLog(String.valueOf(System.currentTimeMillis()),
					String.valueOf(Enum.actionEnum.DetailsAction.value()),
					String.valueOf(channel_id), String.valueOf(id));
		}
	}

	private void showMarks() {
		praiseImage.setImageResource(detailsPresenter.isSomePraise(news.getNewsId())
				? R.drawable.praise_pressed : R.drawable.praise);
		collectImage.setImageResource(getCollectItem() != null ? R.drawable.collect_succeed : R.drawable.collect);
	}

	/** The favourite row of this news, or null. */
	private CollectItem getCollectItem() {
		// Scans every favourite on each call; showMarks and every collect tap call this.
		for (CollectItem item : collectPresenter.getCollectList()) {
			if (item.getId().equals(news.getNewsId())) {
				return item;
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = news.getNewsId();
		switch (v.getId()) {
		case R.id.tool_bar_praise_btn:
			// type 1 adds a praise and 0 takes one back, chosen by whether the local praise cache
			// already holds this id.
			int type = detailsPresenter.isSomePraise(id) ? 0 : 1;
			detailsPresenter.somePraise(BASEURL + "?r=api/praise-news&id=" + id + "&type=" + type);
			// Called for both a praise and an undo, after the request has been sent.
			detailsPresenter.savePraiseCache(id);
			break;
		case R.id.tool_bar_collect_btn:
			CollectItem collected = getCollectItem();
			if (collected != null) {
				// A saved favourite is removed by passing the row found in the list.
				collectPresenter.delete(collected);
			} else {
				CollectItem item = new CollectItem();
				item.setId(id);
				ArrayList<CollectItem> list = new ArrayList<CollectItem>();
				list.add(item);
				// saveCollectList takes a list, so the single new id is wrapped in a one-item
				// list.
				collectPresenter.saveCollectList(list);
			}
			break;
		case R.id.tool_bar_transmit_btn:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// A null title is sent as "", so the shared text then begins with a space before the
			// link.
			String title = news.getNewsTitle() == null ? "" : news.getNewsTitle();
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			// For title T and id 42 the text is "T " followed by the share base and then 42.
			intent.putExtra(Intent.EXTRA_TEXT, title + " " + AppApplication.getApp().getBASEURL_SHARE() + id);
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
			break;
		}
		// Runs after every tap, share included, so the icons follow the caches just written.
		showMarks();
	}

	@Override
	public void DetailsResult(String result) {
		// An empty result leaves the page, the image list and the caches untouched.
		if (result.equals("")) {
			return;
		}
		// A news reached by a swipe comes with its id only; its title, which share sends, is the
		// article's.
		Matcher title = TITLE.matcher(result);
		if (title.find()) {
			news.setNewsTitle(title.group(1));
		}
		// Cleared before matching, so a tap can only reach this article's images.
		images.clear();
		Matcher matcher = IMAGE.matcher(result);
		while (matcher.find()) {
			images.add(matcher.group(1));
		}
		// BASEURL as the base lets relative links and image paths in the html resolve against the
		// server.
		webView.loadDataWithBaseURL(BASEURL, result, "text/html", "utf-8", null);
		// The article is cached under the news id as a string, and saveReadCache then marks that
		// id as read.
		detailsPresenter.saveCache(result, String.valueOf(news.getNewsId()));
		detailsPresenter.saveReadCache(news.getNewsId());
	}

	@Override
	public void praiseResult(String result) {
		showPraiseCount(result);
	}

	@Override
	public void somePraiseResult(String result) {
		showPraiseCount(result);
	}

	/**
	 * Expects {"flag":"success","data":{"count":n}}. Any other flag leaves the text as it is, a
	 * missing count shows 0, and bad JSON or a missing data object is caught and logged.
	 */
	private void showPraiseCount(String result) {
		try {
			JSONObject json = JSON.parseObject(result);
			if ("success".equals(json.getString("flag"))) {
				praiseCount.setText(String.valueOf(json.getJSONObject("data").getIntValue("count")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A right-to-left swipe asks for the channel's next news. */
	@Override
	public void onSlipRight() {
		super.onSlipRight();
		// Sends both the current news id and the channel, so the server picks the next news within
		// the same channel.
		detailsPresenter.getNextNewsID(BASEURL + "?r=api/get-next-news-id&id=" + news.getNewsId()
				+ "&channelId=" + channel_id);
	}

	@Override
	public void nextNewsID(String result) {
		try {
			JSONObject json = JSON.parseObject(result);
			// Only a success answer moves on; anything else keeps the current news on screen.
			if ("success".equals(json.getString("flag"))) {
				NewsEntity next = new NewsEntity();
				next.setNewsId(json.getJSONObject("data").getInteger("newsId"));
				// The next news replaces the current one in this activity, so back leaves the
				// details screen rather than returning to the previous article.
				showNews(next);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the slide-out-to-the-right transition as the screen closes.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!AppApplication.getApp().isDebug()) {
			// Page timing for analytics, skipped in debug builds like the action log.
			MobclickAgent.onPageEnd("DetailsActivity");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The presenter is shared, so this screen takes its answers again when it comes back.
		detailsPresenter.setiDetailsActivity(this);
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageStart("DetailsActivity");
		}
	}
}
