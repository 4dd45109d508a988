/*
 * Shows a list of saved favourite questions as swipeable tabs, one TabItemFragment per question,
 * and opens on a chosen tab. Everything comes from the fragment arguments: a FavSlokContainer
 * under "favSlokContainer", the start index under "position", and the header texts under "title"
 * and "oldtitle". Each stored SlokDBModel is copied into a SlokModel, because the page fragment
 * reads a "slokModel" of that type. The host activity must be a MainActivity: the header is set to
 * "title" on resume and put back to "oldtitle" on destroy.
 */
package renbevo.html.interview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import renbevo.html.interview.bean.FavSlokContainer;
import renbevo.html.interview.bean.SlokDBModel;
import renbevo.html.interview.bean.SlokModel;

public class TabFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    List<SlokDBModel> slokList;
    /**
     * Index of the tab to select at start, read from the arguments. An index with no tab is
     * ignored by the null check in the posted task.
     */
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fav_tab_layout,null);
        tabLayout = rootview.findViewById(R.id.tabs);
        viewPager = rootview.findViewById(R.id.viewpager);
        // This is posted, so it runs after onCreateView returns. By then position has been read
        // from the arguments and any adapter has been set, so the tab at that index, if any, gets selected.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if(tab != null){
                    tab.select();
                }
            }
        });
        // getArguments() must be non-null here. A missing container, or an empty list below,
        // leaves the pager with no adapter, so no tabs appear.
        FavSlokContainer favSlokContainer = (FavSlokContainer) getArguments().getSerializable("favSlokContainer");
         position = getArguments().getInt("position");

        if(favSlokContainer != null){
            slokList = favSlokContainer.getSlokDBModelList();
            if(slokList != null && slokList.size() > 0){
                viewPager.setAdapter(new MyAdapter(getChildFragmentManager(),slokList));
            }
        }

        return rootview;
    }



    class MyAdapter extends FragmentPagerAdapter {
        List<SlokDBModel> slokModels;
        public MyAdapter(FragmentManager fm, List<SlokDBModel> slokModels) {
            super(fm);
            this.slokModels = slokModels;
        }

        @Override
        public Fragment getItem(int position) {
            // Fields are copied one by one into a new SlokModel, and the stored p_id becomes the
            // model's id. This gives the page the same input type that the category screen passes.
            SlokModel slokModel = new SlokModel();
            SlokDBModel slokDBModel = slokModels.get(position);
            slokModel.setCatid(slokDBModel.getCatid());
            slokModel.setCat_name(slokDBModel.getCat_name());
            slokModel.setTitle(slokDBModel.getTitle());
            slokModel.setId(slokDBModel.getP_id());
            slokModel.setContent(slokDBModel.getContent());

            Bundle bundle = new Bundle();
            bundle.putSerializable("slokModel", slokModel);
            TabItemFragment itemFragment = new TabItemFragment();
            itemFragment.setArguments(bundle);
            return itemFragment;
        }

        @Override
        public int getCount() {
            return slokModels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab label is the category id and the title, joined by " - ". For example, catid "3"
            // and title "What is a div?" give "3 - What is a div?".
            return  slokModels.get(position).getCatid()+" - "+slokModels.get(position).getTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setHeader(getArguments().getString("title"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).setHeader(getArguments().getString("oldtitle"));

    }
}
