/*
 * Renders one reward card on the home list and tracks its exposure and clicks. bind checks the
 * item type and hands the card to refresh, which records exposure once per activityId, skips the
 * redraw when the same card is bound again, and then fills the header, status time, reward value,
 * completion image and progress area. updateProgress runs last, so a join condition hides the
 * reward views and completion image that the earlier steps may have shown. A nested BaseAdapter
 * feeds the sign-in date grid and is created once per holder, then reused through setData. Clicks
 * open the card's jump URL with an extra "fr" parameter.
 */
package com.peltelin.driver.home.component.mainview.viewholder.reward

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
import com.didi.sdk.business.core.home.util.UrlBuilder
import com.didi.sdk.foundation.tools.getAsColor
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.setTextOrGone
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.RoundImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.util.ActivityTracker

class HomeRewardCardViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView), View.OnClickListener {

    /**
     * Card currently shown; it is compared against the next bound card to skip redundant redraws,
     * and it is read by onClick for the jump URL and activity id.
     */
    private var data: HomeRewardInfo.RewardContent.CardGroup.CardItem? = null

    private val mTaskReverseTypeBgIv = itemView.findViewById<RoundImageView>(R.id.tv_reverse_reward_type_bg)
    private val mTaskTypeLogoIv = itemView.findViewById<NetImageView>(R.id.iv_reward_type_logo)
    private val mTaskTypeTv = itemView.findViewById<KfTextView>(R.id.tv_reward_type)
    private val mStatusTimeTv = itemView.findViewById<KfTextView>(R.id.tv_time_status)
    private val mTitleTv = itemView.findViewById<KfTextView>(R.id.tv_title)
    private val mTaskTimeTv = itemView.findViewById<KfTextView>(R.id.tv_time)
    private val mSignDateLayout = itemView.findViewById<GridView>(R.id.fl_date)
    private val mProgressTv = itemView.findViewById<KfTextView>(R.id.tv_progress)
    private val mRewardValueTv = itemView.findViewById<KfTextView>(R.id.tv_reward_value)
    private val mRewardIconIv = itemView.findViewById<NetImageView>(R.id.tv_reward_icon)
    private val mRewardValueMsgTv = itemView.findViewById<KfTextView>(R.id.tv_reward_status)
    private val mCompleteImgIv = itemView.findViewById<NetImageView>(R.id.iv_complete_img)
    /**
     * Created on the first non-empty sign-in date list and kept for the holder's lifetime, so
     * later binds only swap its data.
     */
    private var signInAdapter: SignInAdapter? = null
    /**
     * Activity ids already reported as shown by this holder; the list only grows, so each id is
     * reported at most once for as long as the holder lives.
     */
    private val mActivityIds = ArrayList<String>()

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Clicks are ignored while ClickUtils.isFastClick() reports true; a card without a jump
        // URL does nothing and is not tracked.
        if (!ClickUtils.isFastClick()) {
            if (!TextUtil.isEmpty(data?.jumpUrl)) {
                // The URL gets fr=2 appended before launch; for example, a jumpUrl with no query
                // gains the pair fr=2.
                val urlBuilder = UrlBuilder(data!!.jumpUrl)
                urlBuilder.addParam("fr", "2")
                ActionLauncher.getInstance().launch(v.context, urlBuilder.getUrl())

                // 埋点
                ActivityTracker.trackClick(data?.activityId)
            }
        }
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // A holder bound to the wrong item type throws in debug builds, but in release it only
        // logs and leaves the previous content on screen.
        if (itemData.itemType != HomeListAdapter.TYPE_REWARD_CARD) {
            val msg = "The type(${itemData.itemType}) mismatch, expect type is 9"
            if (AppInfoService.getInstance().isDebug()) {
                throw IllegalStateException(msg)
            } else {
                BusinessLogger.getInstance().log(msg)
            }
        } else {
            // The cast is unchecked beyond the type constant, so TYPE_REWARD_CARD items must carry
            // a CardItem in data.
            refresh(itemData.data as HomeRewardInfo.RewardContent.CardGroup.CardItem)
        }
    }

    private fun refresh(data: HomeRewardInfo.RewardContent.CardGroup.CardItem) {
        // 一个生命周期，只曝光一次
        if (!mActivityIds.contains(data.activityId)) {
            ActivityTracker.trackShow(data.activityId)
            mActivityIds.add(data.activityId)
        }
        // This relies on CardItem's equals; when the new card equals the shown one, all view
        // updates are skipped.
        if (data == this.data) {
            return
        }
        this.data = data
        // Always called with true here, so the reverse background image is shown and the type logo
        // and type text stay hidden.
        updateTypeLogo(true)
        val bizInfo = data.bizInfo
        // Glide falls back to hh_main_reservation_bg when title_icon fails to load.
        Glide.with(mTaskReverseTypeBgIv.context).load(bizInfo?.title_icon).error(R.drawable.hh_main_reservation_bg).into(mTaskReverseTypeBgIv)
        mTitleTv.text = data.title
        mTaskTimeTv.text = data.date.activityTime
        updateStatusTimeText(data)
        updateRewardInfo(data)
        updateCompleteImg(data)
        // Must stay last: in the join-condition case it hides the reward and completion views set
        // by the two calls above.
        updateProgress(data)
    }

    private fun updateTypeLogo(isReservation: Boolean) {
        mTaskReverseTypeBgIv.visibility = if (isReservation) View.VISIBLE else View.GONE
        mTaskTypeLogoIv.visibility = if (isReservation) View.GONE else View.VISIBLE
        mTaskTypeTv.visibility = if (isReservation) View.GONE else View.VISIBLE
    }

    private fun updateProgress(data: HomeRewardInfo.RewardContent.CardGroup.CardItem) {
        val joinCondition = data.joinCondition
        // A join condition with non-empty text takes priority over progress and replaces the whole
        // lower area with a single text pill.
        if (joinCondition != null && !TextUtil.isEmpty(joinCondition.text)) {
            // STATUS_JOINABLE gets the main colour and highlighted shape; every other type uses
            // the grey default shape.
            if (joinCondition.type == HomeRewardInfo.RewardContent.CardGroup.CardItem.JoinCondition.STATUS_JOINABLE) {
                mProgressTv.setTextColor(ContextCompat.getColor(mProgressTv.context, R.color.main_color))
                mProgressTv.background = mProgressTv.context.getDrawable(R.drawable.hh_main_shape_bg_reward_progress)
            } else {
                mProgressTv.setTextColor(ContextCompat.getColor(mProgressTv.context, R.color.color_4B4B4D))
                mProgressTv.background = mProgressTv.context.getDrawable(R.drawable.hh_main_shape_bg_reward_progress_default)
            }
            mSignDateLayout.visibility = View.GONE
            mProgressTv.text = joinCondition.text
            mProgressTv.isSelected = true
            val textPaint = mProgressTv.paint
            textPaint.isFakeBoldText = false
            mProgressTv.visibility = View.VISIBLE
            // The alpha is 0.5 × 255 = 127.5, truncated to 127, so the pill background is drawn at
            // about half opacity.
            mProgressTv.background.alpha = 0.5.times(255).toInt()

            // The join-condition layout shows no reward value, icon, message or completion image.
            hideRewardLayout()
            return
        }

        val progress = data.progress
        if (progress != null) {
            // The grid is made visible before its dates are checked; updateSignInLayout hides it
            // again when the list is null or empty.
            if (progress.templateType == HomeRewardInfo.RewardContent.CardGroup.CardItem.Progress.TYPE_SIGN_IN) {
                mSignDateLayout.visibility = View.VISIBLE
                updateSignInLayout(progress.dates)
            } else {
                hideSignInLayout()
            }
            // Only the first progress text is shown, in fake bold and unselected, unlike the
            // join-condition text.
            if (progress.texts != null && progress.texts!!.isNotEmpty()) {
                mProgressTv.text = progress.texts!![0]
                mProgressTv.isSelected = false
                val textPaint = mProgressTv.paint
                textPaint.isFakeBoldText = true
                mProgressTv.visibility = View.VISIBLE
                mProgressTv.background.alpha = 0.5.times(255).toInt()
            } else {
                mProgressTv.visibility = View.GONE
            }
        } else {
            hideSignInLayout()
            mProgressTv.visibility = View.GONE
        }
    }

    /**
     * Hides the reward value, icon, message and completion image together; used only on the
     * join-condition path.
     */
    private fun hideRewardLayout() {
        mRewardValueTv.visibility = View.GONE
        mRewardIconIv.visibility = View.GONE
        mRewardValueMsgTv.visibility = View.GONE
        mCompleteImgIv.visibility = View.GONE
    }

    private fun updateSignInLayout(dates: List<HomeRewardInfo.RewardContent.CardGroup.CardItem.Progress.DateStatus>?) {
        if (dates == null || dates.isEmpty()) {
            hideSignInLayout()
        } else {
            // The first call creates and attaches the adapter; later calls replace its list and
            // let notifyDataSetChanged redraw the grid.
            if (signInAdapter == null) {
                signInAdapter = SignInAdapter(dates)
                mSignDateLayout.adapter = signInAdapter
            } else {
                signInAdapter!!.setData(dates)
            }
        }
    }

    private fun hideSignInLayout() {
        mSignDateLayout.visibility = View.GONE
    }

    private fun updateCompleteImg(data: HomeRewardInfo.RewardContent.CardGroup.CardItem) {
        val bizInfo = data.bizInfo
        // The completion stamp is shown only when a finish icon URL is present; otherwise it is
        // hidden, so a recycled holder keeps no stale stamp.
        if (bizInfo != null && !TextUtil.isEmpty(bizInfo.finishIconUrl)) {
            mCompleteImgIv.setImageUrl(bizInfo.finishIconUrl)
            mCompleteImgIv.visibility = View.VISIBLE
        } else {
            mCompleteImgIv.visibility = View.GONE
        }
    }

    private fun updateRewardInfo(data: HomeRewardInfo.RewardContent.CardGroup.CardItem) {
        val reward = data.reward
        if (reward == null) {
            mRewardValueTv.visibility = View.GONE
            mRewardIconIv.visibility = View.GONE
            mRewardValueMsgTv.visibility = View.GONE
        } else {
            // The description view is set independently of whether the value is shown as an icon
            // or as text.
            mRewardValueMsgTv.setTextOrGone(reward.desc)
            // An icon URL wins over the numeric value; the text value is built only when no icon
            // is given.
            if (!TextUtil.isEmpty(reward.iconUrl)) {
                mRewardValueTv.visibility = View.GONE
                mRewardIconIv.setImageUrl(reward.iconUrl)
                mRewardIconIv.visibility = View.VISIBLE
            } else {
                mRewardIconIv.visibility = View.GONE
                val rewardValueStr = StringBuilder()
                rewardValueStr.append(reward.value)
                rewardValueStr.append(reward.valueUnit)
                // Value and unit are joined, then the unit and a 0.5f factor are passed to
                // TextUtil.getSmallTxt; for value 20 and unit "pts" the source string is "20pts".
                mRewardValueTv.text = TextUtil.getSmallTxt(rewardValueStr.toString(), reward.valueUnit, 0.5f)
                mRewardValueTv.visibility = View.VISIBLE
            }
        }
    }

    private fun updateStatusTimeText(data: HomeRewardInfo.RewardContent.CardGroup.CardItem) {
        val status = data.status
        if (status == null) {
            mStatusTimeTv.visibility = View.GONE
        } else {
            // Ongoing and pending differ only in background drawable; any other status type hides
            // the time label.
            when (status.statusType) {
                HomeRewardInfo.RewardContent.CardGroup.CardItem.CardStatus.STATUS_ONGOING -> {
                    mStatusTimeTv.setTextOrGone(data.date.activityStatusTime)
                    mStatusTimeTv.setBackgroundResource(R.drawable.hh_main_shape_bg_home_reward_card_time_enable)
                }
                HomeRewardInfo.RewardContent.CardGroup.CardItem.CardStatus.STATUS_PENDING -> {
                    mStatusTimeTv.setTextOrGone(data.date.activityStatusTime)
                    mStatusTimeTv.setBackgroundResource(R.drawable.hh_main_shape_bg_home_reward_card_time_disable)
                }
                else -> mStatusTimeTv.visibility = View.GONE
            }
        }
    }

    /**
     * Adapter for the sign-in date grid; each cell is a single KfTextView whose look depends on
     * the date's type.
     */
    private class SignInAdapter internal constructor(private var data: List<HomeRewardInfo.RewardContent.CardGroup.CardItem.Progress.DateStatus>) : BaseAdapter() {

        private var mLayoutInflater: LayoutInflater? = null

        /**
         * Replaces the list and notifies the GridView so it recounts and redraws its cells.
         */
        fun setData(data: List<HomeRewardInfo.RewardContent.CardGroup.CardItem.Progress.DateStatus>) {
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
            val holder: ViewHolder
            val item: HomeRewardInfo.RewardContent.CardGroup.CardItem.Progress.DateStatus?
            if (convertView != null) {
                // Recycled cells carry their ViewHolder in the view tag, set when the cell is
                // first inflated below.
                holder = convertView.tag as ViewHolder
            } else {
                holder = ViewHolder()
                // The inflater is taken lazily from the parent's context on the first new cell and
                // reused afterwards.
                if (mLayoutInflater == null) {
                    mLayoutInflater = LayoutInflater.from(parent.context)
                }
                // Inflated with attachToRoot false because the GridView attaches the returned view
                // itself.
                holder.view = mLayoutInflater!!.inflate(R.layout.hh_main_layout_reward_sign_date_item, parent, false) as KfTextView
                holder.view.tag = holder
            }
            item = getItem(position) as HomeRewardInfo.RewardContent.CardGroup.CardItem.Progress.DateStatus
            val textView = holder.view
            textView.text = item.text
            // Each branch resets the top drawable, padding, text colour and background, so a
            // recycled cell never keeps the look of its previous date.
            when (item.type) {
                0 -> {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    textView.setPadding(0, 0, 0, 0)
                    textView.setTextColor(R.color.color_dddddd.getAsColor())
                    textView.setBackgroundResource(R.drawable.hh_main_shape_bg_home_reward_card_sign_date_unsigned)
                }
                1 -> {
                    // Type 1 alone adds the sign flag above the text and pads the top by 4dp so
                    // the flag and text fit.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hh_main_ic_reward_sign_flag, 0, 0)
                    textView.setPadding(0, R.dimen._4_dp.getAsPixels(), 0, 0)
                    // This colour comes from AppInfoService rather than a resource.
                    textView.setTextColor(AppInfoService.getInstance().getCheckedColor())
                    textView.setBackgroundResource(R.drawable.hh_main_shape_bg_home_reward_card_sign_date_signed)
                }
                2 -> {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    textView.setPadding(0, 0, 0, 0)
                    textView.setTextColor(Color.BLACK)
                    textView.setBackgroundResource(R.drawable.hh_main_shape_bg_home_reward_card_sign_date_to_sign)
                }
                else -> {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    textView.setPadding(0, 0, 0, 0)
                    textView.setTextColor(R.color.color_dddddd.getAsColor())
                    textView.setBackgroundResource(R.drawable.hh_main_shape_bg_home_reward_card_sign_date_unsigned)
                }
            }

            return holder.view
        }

        /**
         * Holds the cell's text view; set once on inflation and read on every reuse.
         */
        private inner class ViewHolder {
            lateinit var view: KfTextView
        }
    }

    companion object {
        private val layoutId = R.layout.hh_main_layout_home_reward_list_item

        private const val RESERVATION = "reservation"

        /**
         * Inflates the reward list item layout without attaching it, leaving attachment to the
         * list that owns the holder.
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeRewardCardViewHolder {
            return HomeRewardCardViewHolder(layoutInflater.inflate(layoutId, root, false))
        }
    }
}
