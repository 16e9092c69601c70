/*
 * Turns bracketed tokens such as "[微笑]" into inline images, either as ImageSpans built from PNG
 * assets under emo/ or as HTML img tags pointing at server URLs. EMOTION_TABLE drives everything
 * local: the static block copies it into fileNames and sizes the picker pages from it, and
 * getEmotionPage slices it. The manager is a lazy singleton, and getInstance() without a context
 * returns null until getInstance(Context) has run once, so that call must come first. Decoded
 * bitmaps and resolved URLs are cached in per-instance maps.
 */
package com.bridavia.android.utils.emo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Emo;
import com.bridavia.android.sdk.model.EmoGroup;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionManager {

	/**
	 * Each row pairs the exact token with its asset base name. Row order is picker order, and a
	 * duplicate token would keep only its last row in fileNames.
	 */
	public static final String[][] EMOTION_TABLE = { { "[爱你]", "aini" },
			{ "[傲慢]", "aoman" }, { "[白眼]", "baiyan" }, { "[抱拳]", "baoquan" },
			{ "[便便]", "bianbian" }, { "[鄙视]", "bishi" }, { "[闭嘴]", "bizui" },
			{ "[菜刀]", "caidao" }, { "[差劲]", "chajing" }, { "[丑大了]", "choudale" },
			{ "[呲牙]", "ciya" }, { "[大兵]", "dabing" }, { "[刀]", "dao" },
			{ "[得意]", "deyi" }, { "[发呆]", "fadai" }, { "[发怒]", "fanu" },
			{ "[奋斗]", "fendou" }, { "[尴尬]", "ganga" }, { "[勾引]", "gouying" },
			{ "[鼓掌]", "guzhang" }, { "[害羞]", "haixiu" }, { "[憨笑]", "hanxiao" },
			{ "[哈欠]", "haqian" }, { "[坏笑]", "huaixiao" }, { "[饥饿]", "jie" },
			{ "[惊恐]", "jingkong" }, { "[惊讶]", "jingya" }, { "[可爱]", "keai" },
			{ "[可怜]", "kelian" }, { "[抠鼻]", "koubi" }, { "[酷]", "ku" },
			{ "[快哭了]", "kuaikule" }, { "[困]", "kun" }, { "[冷汗]", "lenghan" },
			{ "[流汗]", "liuhan" }, { "[NO]", "no" }, { "[撇嘴]", "piezui" },
			{ "[强]", "qiang" }, { "[弱]", "ruo" }, { "[敲打]", "qiaoda" },
			{ "[亲亲]", "qinqin" }, { "[拳头]", "quantou" }, { "[色]", "se" },
			{ "[示爱]", "shiai" }, { "[睡]", "shui" }, { "[调皮]", "tiaopi" },
			{ "[偷笑]", "touxiao" }, { "[吐]", "tu" }, { "[委屈]", "weiqu" },
			{ "[微笑]", "weixiao" }, { "[握手]", "woshou" }, { "[吓]", "xia" },
			{ "[心碎]", "xinsui" }, { "[嘘]", "xu" }, { "[阴险]", "yinxian" },
			{ "[疑问]", "yiwen" }, { "[右哼哼]", "youhengheng" }, { "[晕]", "yun" },
			{ "[再见]", "zaijian" }, { "[抓狂]", "zhuakuang" }, { "[猪头]", "zhutou" },
			{ "[左哼哼]", "zuohengheng" } };
	// 根据表情符号从Asset读取对应的文件名
	public static HashMap<String, String> fileNames = new HashMap<String, String>();

	/**
	 * Matches '[' then one or more non-']' characters then ']'. In "a[酷]b" it yields "[酷]" at
	 * 1..4, and "[]" never matches.
	 */
	public static final String EMOTION_REGEX = "\\[[^\\]]+\\]";
	public static final int COLUMNS = 7;
	public static final int ROWS = 4;
	public static final int PAGE_COUNT;
	public static final int SPAN_MIN_LENGTH = 2;

	private static final String TAG = "EmotionManager";

	private static EmotionManager instance;

	static {
		for (String[] emotionItem : EMOTION_TABLE) {
			fileNames.put(emotionItem[0], emotionItem[1]);
		}
		PAGE_COUNT = ToastUtils.ceilDivide(EMOTION_TABLE.length, COLUMNS * ROWS);
	}

	/**
	 * Only the first call's context is used; contexts passed to later calls are ignored.
	 */
	public static EmotionManager getInstance(Context context) {
		if (instance == null) {
			instance = new EmotionManager(context);
		}
		return instance;
	}

	public static EmotionManager getInstance() {
		return instance;
	}

	private Context context;

	private EmotionManager(Context context) {
		// Keeps the application context so the singleton does not retain the caller's Activity.
		this.context = context.getApplicationContext();
	}

	public Spannable toEmotionSpannable(String text, Paint.FontMetricsInt fmi) {
		if (StringUtils.isBlank(text)) {
			return new SpannableString("");
		}
		SpannableString sp = new SpannableString(text);
		return applyEmotions(sp, fmi);
	}

	/**
	 * A one-character edit (end - start of 1) returns sp untouched. Longer ranges re-span the
	 * whole text at intrinsic image size, since no font metrics are passed.
	 */
	public Spannable applyEmotions(Spannable sp, int start, int end) {
		if (end - start >= SPAN_MIN_LENGTH) {
			applyEmotions(sp, null);
		}
		return sp;
	}

	public Spannable applyEmotions(Spannable sp, Paint.FontMetricsInt fmi) {
		return applyEmotionSpans(sp, 0, sp.length(), fmi);
	}

	/**
	 * 将表情通过ImageSpan应用到文本上
	 */
	public Spannable applyEmotionSpans(Spannable sp, int start, int end,
			Paint.FontMetricsInt fmi) {
		Pattern pattern = Pattern.compile(EMOTION_REGEX);
		Matcher matcher = pattern.matcher(sp);
		// The range test below keeps matches that overlap start..end, inclusive at both ends. So a
		// token whose closing bracket was just typed is caught even though its opening bracket
		// lies before start.
		while (matcher.find()) {
			String emotionText = matcher.group();
			int s = matcher.start();
			int e = matcher.end();
			// 在start到end区间内时才对这段文字应用emotion，用来支持监听EditText的实时输入
			if (e >= start && s <= end) {
				ImageSpan imageSpan = createImageSpan(emotionText);
				if (imageSpan != null) {
					Drawable d = imageSpan.getDrawable();
					if (d != null) {
						if (fmi != null) {
							// 图片宽高根据字体的高度设置，以达到和文字一样高
							int fontHeight = fmi.descent - fmi.ascent;
							d.setBounds(0, 0, fontHeight, fontHeight);
						} else {
							d.setBounds(0, 0, d.getIntrinsicWidth(),
									d.getIntrinsicHeight());
						}
					}
					// Exclusive at both ends, so text typed right beside the token stays outside
					// the image.
					sp.setSpan(imageSpan, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return sp;
	}

	/**
	 * String.replace swaps every copy of a token at once, while the matcher keeps walking the
	 * original string. Tokens without a URL stay as text.
	 */
	public String replaceEmotionsWithImg(String text) {
		Pattern pattern = Pattern.compile(EMOTION_REGEX);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String emotionText = matcher.group();
			String name = emotionText.substring(1, emotionText.length() - 1);
			String url = findEmotionUrl(name);
			if (StringUtils.isEmpty(url)) {
				continue;
			}
			text = text.replace(emotionText, String.format("<img src=\"%s\" /> ", url));
		}
		return text;
	}

	/**
	 * Holds only non-empty URLs, so unmatched names are searched again on each call.
	 */
	private HashMap<String, String> urlCache = new HashMap<String, String>();

	/**
	 * Returns the URL of the first emo across all groups whose title equals name and whose URL is
	 * non-empty. Otherwise it returns null or an empty string.
	 */
	private String findEmotionUrl(String name) {
		String url = urlCache.get(name);
		if (StringUtils.isEmpty(url)) {
			ArrayList<EmoGroup> emoGroups = ShowApplication.getInstance().emoGroups;
			if (emoGroups != null && !emoGroups.isEmpty()) {
				int count = emoGroups.size();
				for (int i = 0; i < count; ++i) {
					EmoGroup emoGroup = emoGroups.get(i);
					ArrayList<Emo> emos = emoGroup.basis;
					if (emos != null && !emos.isEmpty()) {
						int emoCount = emos.size();
						for (int j = 0; j < emoCount; ++j) {
							Emo emo = emos.get(j);
							if (!StringUtils.isEmpty(emo.title)
									&& emo.title.equals(name)) {
								url = getEmotionUrl(emo);
								if (!StringUtils.isEmpty(url)) {
									urlCache.put(name, url);
									return url;
								}
							}
						}
					}
				}
			}
		}
		return url;
	}

	public String getEmotionUrl(Emo emo) {
		// mlink wins over link. Anything starting with "http", https included, is used as is;
		// other values are completed by ImageUrls.getImageUrl.
		String url = emo.mlink;
		if (StringUtils.isEmpty(emo.mlink)) {
			url = emo.link;
		}
		if (!url.startsWith("http")) {
			url = ImageUrls.getImageUrl(url);
		}
		return url;
	}

	/**
	 * Null means the token is unknown and stays plain text. The drawable inside may still be null
	 * if the asset fails to load, which applyEmotionSpans checks.
	 */
	private ImageSpan createImageSpan(String emotionText) {
		String file = fileNames.get(emotionText);
		if (!StringUtils.isEmpty(file)) {
			return new ImageSpan(loadEmotionDrawable(emotionText),
					ImageSpan.ALIGN_BOTTOM);
		} else {
			return null;
		}
	}

	private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/**
	 * Failed loads are printed, not cached, and return null. Each call wraps the shared bitmap in
	 * a new drawable so each span can set its own bounds.
	 */
	private BitmapDrawable loadEmotionDrawable(String emotionText) {
		Bitmap b = bitmapCache.get(emotionText);
		if (b == null) {
			try {
				String fileName = fileNames.get(emotionText);
				InputStream is = context.getAssets().open(
						"emo/" + fileName + ".png");
				b = BitmapFactory.decodeStream(is);
				is.close();
				if (b != null) {
					bitmapCache.put(emotionText, b);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return b != null ? new BitmapDrawable(b) : null;
	}

	/**
	 * Page index times 28 gives the first row, so page 1 starts at row 28. Only the last page
	 * shrinks, to the rows left after start.
	 */
	public ArrayList<EmotionItem> getEmotionPage(int index) {
		ArrayList<EmotionItem> items = new ArrayList<EmotionItem>();
		int start = index * COLUMNS * ROWS;
		int size = COLUMNS * ROWS;
		if (index == PAGE_COUNT - 1) {
			size = EMOTION_TABLE.length - start;
		}

		for (int i = 0; i < size; i++) {
			EmotionItem item = new EmotionItem();
			item.label = EMOTION_TABLE[start + i][0];
			item.assetPath = String.format("emo/%s.png", EMOTION_TABLE[start + i][1]);
			items.add(item);
		}

		return items;
	}

}
