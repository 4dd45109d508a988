/*
 * Shows one question, received as a SlokModel under the "slokModel" argument. Its title is
 * rendered from HTML into a TextView, and its content is loaded as an HTML document into a
 * WebView.
 */
package renbevo.html.interview;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import renbevo.html.interview.bean.SlokModel;

public class TabItemFragment extends Fragment {


    SlokModel slokModel;
    private WebView wv_content;
    TextView title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.tab_item_fragment, null);
        wv_content = rootview.findViewById(R.id.tv_translation);
        // JavaScript is off, so scripts inside the loaded content do not run.
        wv_content.getSettings().setJavaScriptEnabled(false);
        title = rootview.findViewById(R.id.tv_detail);
        // A null model leaves both views empty.
        slokModel = (SlokModel) getArguments().getSerializable("slokModel");
        if(slokModel != null)
        {
            String s  = slokModel.getContent();
            String t  = slokModel.getTitle();

            // The two branches differ only in which Html.fromHtml overload renders the title; the
            // content is loaded the same way in both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                title.setText(Html.fromHtml(t, Html.FROM_HTML_MODE_LEGACY));
                // The content loads as text/html in UTF-8 with no base URL, so relative links in
                // it have nothing to resolve against.
                wv_content.loadDataWithBaseURL(null, s,  "text/html", "UTF-8", null);
            }
            else
            {
                wv_content.loadDataWithBaseURL(null, s,  "text/html", "UTF-8", null);
                title.setText(Html.fromHtml(t));
            }


        }
        return rootview;
    }
}
