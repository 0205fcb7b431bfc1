package com.velnotec;

/**
 * 网页 for a link of the deals page (extra "url"): the same screen as WebViewActivity, with the
 * page's own title, the back / forward / refresh bar and no advertisement.
 */
public class WebActivity extends WebViewActivity {
}
