/*
 * Binds one home-list item of type 9 to a reward card. The card shows a title, an activity time, a
 * status-time badge, a reward value or icon, a completion image, and either a join-condition text
 * or a progress text with an optional sign-in date grid. bind checks the type and passes the item
 * to refresh. refresh reports a show event once per activity id, then runs the update methods in a
 * fixed order unless the same item is bound again. That order matters: updateProgress can hide
 * reward views that updateRewardInfo and updateCompleteImg showed just before it. The item kept in
 * _data is what onClick reads to open its jump URL, and the nested SignInAdapter fills the date
 * grid.
 */
package com.didi.sdk.business.core.home.component.viewholder.reward

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.util.HomeTrack
import com.didi.sdk.business.core.home.util.UrlBuilder
import com.didi.sdk.foundation.tools.getAsColor
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.setTextOrGone
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.RoundImageView

/**
 * The holder is reused across binds, so _data, mActivityIds and mSignInAdapter carry over from one
 * item to the next while the views are looked up once.
 */
class HomeRewardCardViewHolder(itemView: View)
    : HHHomeListAdapter.AbsViewHolder(itemView), View.OnClickListener {

    companion object {
        private const val RESERVATION = "reservation"

        private val LAYOUT_ID = R.layout.hh_home_layout_reward_list_item
        /**
         * The view is inflated with attachToRoot false, so the list adds it to the parent itself.
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeRewardCardViewHolder {
            val view = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeRewardCardViewHolder(view)
        }
    }

    private val mTaskReverseTypeBgIv = itemView.findViewById<RoundImageView>(R.id.tv_reverse_reward_type_bg)
    private val mTaskTypeLogoIv = itemView.findViewById<NetImageView>(R.id.iv_reward_type_logo)
    private val mTaskTypeTv = itemView.findViewById<KfTextView>(R.id.tv_reward_type)
    private val mStatusTimeTv = itemView.findViewById<KfTextView>(R.id.tv_time_status)
    private val mTitleTv = itemView.findViewById<KfTextView>(R.id.tv_title)
    private val mTaskTimeTv = itemView.findViewById<KfTextView>(R.id.tv_time)

    // sign date
    private val mSignDateLayout = itemView.findViewById<GridView>(R.id.fl_date)
    /**
     * The adapter is created with the first non-empty date list and reused after that through
     * setData, so the grid keeps a single adapter.
     */
    private var mSignInAdapter: SignInAdapter? = null
    private val mProgressTv = itemView.findViewById<KfTextView>(R.id.tv_progress)

    // Reward
    private val mRewardValueTv = itemView.findViewById<KfTextView>(R.id.tv_reward_value)
    private val mRewardIconIv = itemView.findViewById<NetImageView>(R.id.tv_reward_icon)
    private val mRewardValueMsgTv = itemView.findViewById<KfTextView>(R.id.tv_reward_status)

    private val mCompleteImgIv = itemView.findViewById<NetImageView>(R.id.iv_complete_img)

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * Holds the activity ids this holder has already reported as shown. The list grows with each
     * distinct id, and it only stops duplicate reports from this one holder.
     */
    private val mActivityIds = ArrayList<String>()

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        // On a type mismatch, debug builds throw so the error surfaces at once. Other builds only
        // log it and leave the views showing whatever was bound before.
        if (itemData.type != 9) {
            val typeDiff = "The type(${itemData.type}) mismatch, expect type is 9"
            val businessLogger = BusinessLogger.getInstance()
            val debuggable = AppInfoService.getInstance().isDebug()

            if (debuggable) {
                throw java.lang.IllegalStateException(typeDiff)
            }

            businessLogger.error(typeDiff)
        } else {
            refresh(itemData.data as HomeRewardInfo.Data.Group.GroupItem)
        }
    }

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) {
            return
        }

        // Without a jump URL a tap does nothing, and no click event is tracked.
        if (TextUtil.isEmpty(_data?.jumpUrl))  {
            return
        }

        val jumpUrl = _data!!.jumpUrl
        val url = UrlBuilder(jumpUrl)
        // The launched URL always carries an added "fr" parameter with the value "2".
        url.addParam("fr", "2")

        ActionLauncher.getInstance().launch(v.context, url.url)
        // Click tracking runs after the launch and only when activityId is non-null.
        _data?.activityId?.let {
            HomeTrack.trackRewardCardClick(it, _data!!.title)
        }
    }

    private var _data: HomeRewardInfo.Data.Group.GroupItem? = null

    private fun refresh(data: HomeRewardInfo.Data.Group.GroupItem) {
        // This check runs before the equality check below, so rebinding the same item never
        // reports a second show event either.
        if (!mActivityIds.contains(data.activityId)) {
            HomeTrack.trackRewardCardShow(data.activityId, data.title)
            mActivityIds.add(data.activityId)
        }

        // When the new item equals the current one, the views already show it and all updates are
        // skipped.
        if (data == _data) {
            return
        }
        _data = data
        // refresh always passes true, so the background image is shown while the type logo and
        // type text stay hidden.
        updateTypeLogo(true)
        // If title_icon is missing or fails to load, Glide shows the reservation background
        // drawable instead.
        Glide.with(mTaskReverseTypeBgIv.context).load(data.bizInfo?.title_icon)
                .error(R.drawable.hh_home_reservation_bg).into(mTaskReverseTypeBgIv)
        mTitleTv.text = data.title
        mTaskTimeTv.text = data.date.activityTime

        updateStatusTimeText(data)

        // updateProgress must run after these two, because a join condition hides the reward and
        // completion views they set.
        updateRewardInfo(data)
        updateCompleteImg(data)
        updateProgress(data)
    }

    private fun updateTypeLogo(reversable: Boolean) {
        mTaskReverseTypeBgIv.visibility = if (reversable) View.VISIBLE else View.GONE
        mTaskTypeLogoIv.visibility = if (reversable) View.GONE else View.VISIBLE
        mTaskTypeTv.visibility = if (reversable) View.GONE else View.VISIBLE
    }

    // progress
    private fun updateProgress(data: HomeRewardInfo.Data.Group.GroupItem) {
        // A join condition with non-empty text takes priority. It hides the date grid and all
        // reward views and returns, so the progress data is ignored. Type 1 gets the main color
        // and the highlighted background; any other type gets the default style.
        data.joinCondition?.let {
            if (!TextUtil.isEmpty(it.text)) {
                if (it.type == 1) {
                    mProgressTv.setTextColor(ContextCompat.getColor(mProgressTv.context, R.color.main_color))
                    mProgressTv.background = mProgressTv.context.getDrawable(R.drawable.hh_home_shape_bg_reward_progress)
                } else {
                    mProgressTv.setTextColor(ContextCompat.getColor(mProgressTv.context, R.color.color_4B4B4D))
                    mProgressTv.background = mProgressTv.context.getDrawable(R.drawable.hh_home_shape_bg_reward_progress_default)
                }
                mSignDateLayout.visibility = View.GONE
                mProgressTv.text = it.text
                mProgressTv.isSelected = true
                mProgressTv.paint.isFakeBoldText = false
                mProgressTv.visibility = View.VISIBLE
                // 127 out of 255 sets the background to about half opacity; the progress branch
                // below uses the same value.
                mProgressTv.background.alpha = 127
                hideRewardLayout()
                return
            }
        }

        // Without progress data, both the grid and the progress text are hidden, and the reward
        // views keep the state set earlier.
        if (data.progress == null) {
            hideSignInLayout()
            mProgressTv.visibility = View.GONE
            return
        }

        // Only progress type 2 shows the sign-in grid. updateSignInLayout may still hide it again
        // if the date list is empty.
        if (data.progress.type == 2) {
            mSignDateLayout.visibility = View.VISIBLE
            updateSignInLayout(data.progress.dates)
        } else {
            hideSignInLayout()
        }

        // Only the first text is shown, in bold and not selected. For example, texts ["3/7", "x"]
        // displays "3/7".
        if (data.progress.texts != null && data.progress.texts.size > 0) {
            mProgressTv.text = data.progress.texts[0]
            mProgressTv.isSelected = false
            mProgressTv.paint.isFakeBoldText = true
            mProgressTv.visibility = View.VISIBLE
            mProgressTv.background.alpha = 127
        } else {
            mProgressTv.visibility = View.GONE
        }


    }

    // 隐藏奖励相关的区块
    private fun hideRewardLayout() {
        // The completion image is hidden too, although updateRewardInfo's own null case leaves it
        // alone.
        mRewardValueTv.visibility = View.GONE
        mRewardIconIv.visibility = View.GONE
        mRewardValueMsgTv.visibility = View.GONE
        mCompleteImgIv.visibility = View.GONE
    }


    private fun updateSignInLayout(list: List<HomeRewardInfo.Data.Group.GroupItem.Progress.Date>?) {
        // A null or empty list hides the grid, even though the caller has just made it visible.
        if (list.isNullOrEmpty()) {
            hideSignInLayout()
            return
        }

        if (mSignInAdapter == null) {
            mSignInAdapter = SignInAdapter(list)
            mSignDateLayout.adapter = mSignInAdapter
        } else {
            mSignInAdapter!!.setData(list)
        }
    }

    private fun hideSignInLayout() {
        mSignDateLayout.visibility = View.GONE
    }

    private fun updateCompleteImg(data: HomeRewardInfo.Data.Group.GroupItem) {
        // The completion image is shown only when bizInfo has a non-empty finishIconUrl.
        if (data.bizInfo == null || TextUtil.isEmpty(data.bizInfo.finishIconUrl)) {
            mCompleteImgIv.visibility = View.GONE
        } else {
            mCompleteImgIv.setImageUrl(data.bizInfo.finishIconUrl)
            mCompleteImgIv.visibility = View.VISIBLE
        }
    }

    // Reward
    private fun updateRewardInfo(data: HomeRewardInfo.Data.Group.GroupItem) {
        // With no reward, the three reward views are hidden; the completion image is handled
        // separately by updateCompleteImg.
        data.reward ?: run {
            mRewardValueTv.visibility = View.GONE
            mRewardIconIv.visibility = View.GONE
            mRewardValueMsgTv.visibility = View.GONE
            return
        }

        mRewardValueMsgTv.setTextOrGone(data.reward.desc)
        // An icon URL takes precedence over the text value, and only one of the two views is ever
        // visible.
        if (!TextUtil.isEmpty(data.reward.iconUrl)) {
            mRewardValueTv.visibility = View.GONE
            mRewardIconIv.setImageUrl(data.reward.iconUrl)
            mRewardIconIv.visibility = View.VISIBLE
        } else {
            mRewardIconIv.visibility = View.GONE
            // Value and unit are joined into one string; for example, "10" and "pts" give "10pts".
            // That string is passed with the unit and 0.5f to TextUtil.getSmallTxt.
            val text: String = data.reward.value + data.reward.valueUnit
            mRewardValueTv.text = TextUtil.getSmallTxt(text, data.reward.valueUnit, 0.5f)
            mRewardValueTv.visibility = View.VISIBLE
        }
    }


    private fun updateStatusTimeText(data: HomeRewardInfo.Data.Group.GroupItem) {

        // A null status hides the badge and skips the date text entirely.
        val status = data.status ?: let {
            mStatusTimeTv.visibility = View.GONE
            return
        }

        // Types 1 and 2 show the same status-time text and differ only in background; any other
        // type hides the badge.
        when (status.type) {
            1 -> {
                //进行中
                mStatusTimeTv.setTextOrGone(data.date.activityStatusTime)
                mStatusTimeTv.setBackgroundResource(R.drawable.hh_home_shape_bg_reward_card_time_enable)
            }
            2 -> {
                // 未生效
                mStatusTimeTv.setTextOrGone(data.date.activityStatusTime)
                mStatusTimeTv.setBackgroundResource(R.drawable.hh_home_shape_bg_reward_card_time_disable)
            }
            else -> {
                mStatusTimeTv.visibility = View.GONE
            }
        }
    }

    /**
     * Supplies the cells of the sign-in grid. setData replaces the whole list and asks the grid to
     * redraw.
     */
    private class SignInAdapter(private var data: List<HomeRewardInfo.Data.Group.GroupItem.Progress.Date>) : BaseAdapter() {
        private inner class ViewHolder {
            lateinit var view: KfTextView
        }

        /**
         * The inflater is created from the first parent's context and then kept for every later
         * cell.
         */
        private var mLayoutInflater: LayoutInflater? = null

        fun setData(data: List<HomeRewardInfo.Data.Group.GroupItem.Progress.Date>) {
            this.data = data
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Any {
            return data[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewHolder: ViewHolder
            // A recycled cell carries its ViewHolder in its tag, which was set when the cell was
            // first inflated.
            if (convertView != null) {
                viewHolder = convertView.tag as ViewHolder
            } else {
                viewHolder = ViewHolder()
                if (mLayoutInflater == null) {
                    mLayoutInflater = LayoutInflater.from(parent.context)
                }
                viewHolder.view = mLayoutInflater!!.inflate(R.layout.hh_home_layout_reward_sign_date_item, parent, false) as KfTextView
                viewHolder.view.tag = viewHolder
            }

            val item = getItem(position) as HomeRewardInfo.Data.Group.GroupItem.Progress.Date
            viewHolder.view.text = item.text
            // Every branch sets the drawable, padding, color and background. Cells are recycled,
            // so a cell that once showed the signed flag would otherwise keep it. Type 1 adds the
            // flag on top with 4dp of top padding, type 2 uses black text, and any other type uses
            // light grey.
            when (item.type) {
                1 -> {
                    // 签到
                    viewHolder.view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hh_home_ic_reward_sign_flag, 0, 0)
                    viewHolder.view.setPadding(0, R.dimen._4_dp.getAsPixels(), 0, 0)
                    viewHolder.view.setTextColor(AppInfoService.getInstance().signedColor())
                    viewHolder.view.setBackgroundResource(R.drawable.hh_home_shape_bg_reward_card_sign_date_signed)
                }
                2 -> {
                    // 待签到
                    viewHolder.view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    viewHolder.view.setPadding(0, 0, 0, 0)
                    viewHolder.view.setTextColor(Color.BLACK)
                    viewHolder.view.setBackgroundResource(R.drawable.hh_home_shape_bg_reward_card_sign_date_to_sign)
                }
                else -> {
                    // 未签到
                    viewHolder.view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    viewHolder.view.setPadding(0, 0, 0, 0)
                    viewHolder.view.setTextColor(R.color.hh_home_color_dddddd.getAsColor())
                    viewHolder.view.setBackgroundResource(R.drawable.hh_home_shape_bg_reward_card_sign_date_unsigned)
                }
            }

            return viewHolder.view

        }

    }

}
