/*
 * Gson-mapped model for the reward section of the home screen. The payload type RewardContent
 * holds a header, a banner list, web cards, grouped activity cards, a new-driver block, H5 card
 * areas and per-section sort weights. Nested classes map JSON keys through @SerializedName and
 * turn string codes such as "ing", "pre", "cash" and "sign_in" into int constants, and unknown or
 * missing codes fall back to a fixed default. HeadInfo, WebCard, CardGroup and CardItem implement
 * HomeListAdapter.ItemData: each reports its own view type and returns itself as data.
 * HeadInfo.withDefaultTitle, CardGroup.localizeTitle and NewDriverActivity.fillDefaults fill blank
 * titles on objects that are already parsed, changing them in place.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.view.banner.HhBannerView;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Binds HomeResponse to RewardContent, so the payload under the response envelope (the "data"
 * object in both samples) is parsed into the nested classes below. Apart from the two sample
 * strings and self(), the outer class adds no state of its own.
 */
@SuppressWarnings("unused")
public class HomeRewardInfo
        extends HomeResponse<HomeRewardInfo.RewardContent> {

	public static final int sampleJsonLength = 22246;

	/**
	 * Sample response with errno 0, an empty errmsg, and a data object that holds head,
	 * banner_card and two card_groups: an "ing" group of six items and a "pre" group of three.
	 * Every item has an empty card_type, so resolveType gives TYPE_NORMAL for all of them. The
	 * sixth item of the first group has no progress_data or now_reward, and the last item of the
	 * second group has no progress_data. After parsing, those fields stay null, and code that
	 * reads items must check for that.
	 */
	static String sampleJson = "{\n" +
			"    \"errno\": 0,\n" +
			"    \"errmsg\": \"\",\n" +
			"    \"data\": {\n" +
			"        \"head\": {\n" +
			"            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n" +
			"            \"jump_text\": \"全部\",\n" +
			"            \"title\": \"奖励活动(测试)\"\n" +
			"        },\n" +
			"        \"banner_card\": {\n" +
			"            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n" +
			"            \"image_url\": \"http://hbimg.b0.upaiyun.com/55d8ca2ab31baf0ebc59a72d22d05b39f37e0d5ab2bd-UnHHwh_fw658\"\n" +
			"        },\n" +
			"        \"card_groups\": [\n" +
			"            {\n" +
			"                \"status_text\": \"进行中...（测试）\",\n" +
			"                \"status_value\": \"ing\",\n" +
			"                \"list\": [\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题111\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成11单，活动奖励11元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"进行中\",\n" +
			"                            \"value\": \"ing\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题222\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成22单，活动奖励22元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"texts\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 1,\n" +
			"                            \"text\": \"可以参加\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"point\",\n" +
			"                            \"unit_text\": \"积分\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题333\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成33单，活动奖励33元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"已结束\",\n" +
			"                            \"value\": \"end\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                            \"desc\": \"已达成目标\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题444\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成4单，活动奖励4元，完成44单，活动奖励44元哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"进行中\",\n" +
			"                            \"value\": \"ing\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.04\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.05\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.06\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.07\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.08\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.09\",\n" +
			"                                    \"status\": 0\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 1,\n" +
			"                            \"text\": \"可以参加\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题555\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成5单，活动奖励55元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"已结束\",\n" +
			"                            \"value\": \"end\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题666\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成6单，活动奖励666wesdjfirutyhiyu非你不就是死活\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    }\n" +
			"                ]\n" +
			"            },\n" +
			"            {\n" +
			"                \"status_text\": \"待开始\",\n" +
			"                \"status_value\": \"pre\",\n" +
			"                \"list\": [\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题777\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成7单，活动奖励77元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题888\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成8单，活动奖励88元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题999\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成9单，活动奖励99元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    }\n" +
			"                ]\n" +
			"            }\n" +
			"        ]\n" +
			"    }\n" +
			"}";

	/**
	 * Carries the same head and card_groups as sampleJson, plus a sort_weight object (head 10,
	 * card_groups 9, banner_card 2, broadcast 0) that parses into SortWeight. Here banner_card is
	 * an array of three objects whose image, link and linkType keys map onto BannerItem. log_data,
	 * imp_tracks and click_tracks are absent, so those BannerItem fields stay null. The linkType
	 * values are "h5" and "applets", and nothing in this file interprets them.
	 */
	static String sampleJsonAlt = "{\n" +
			"    \"errno\": 0,\n" +
			"    \"errmsg\": \"\",\n" +
			"    \"data\": {\n" +
			"        \"head\": {\n" +
			"            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n" +
			"            \"jump_text\": \"全部\",\n" +
			"            \"title\": \"奖励活动(测试)\"\n" +
			"        },\n" +
			"        \"sort_weight\": {\n" +
			"                            \"head\": 10,\n" +
			"                            \"card_groups\": 9,\n" +
			"                            \"banner_card\": 2,\n" +
			"                            \"broadcast\": 0\n" +
			"        },\n" +
			"        \"banner_card\": [\n" +
			"                                {\n" +
			"                                       \"image\": \"https://static.example/static/kfpub/2961/司机端首页10元.png\",\n" +
			"                                       \"link\": \"https://www.company.example\",\n" +
			"                                       \"linkType\": \"h5\"\n" +
			"                                },\n" +
			"                                {\n" +
			"                                       \"image\": \"https://static.example/static/kfpub/2961/无按钮司机端首页.png\",\n" +
			"                                       \"link\": \"https://www.baidu.com\",\n" +
			"                                       \"linkType\": \"applets\"\n" +
			"                                },\n" +
			"                                {\n" +
			"                                       \"image\": \"https://static.example/static/kfpub/2961/天天领现金司机端首页.png\",\n" +
			"                                       \"link\": \"https://www.baidu.com\",\n" +
			"                                       \"linkType\": \"h5\"\n" +
			"                                }\n" +
			"                            ],\n" +
			"        \"card_groups\": [\n" +
			"            {\n" +
			"                \"status_text\": \"进行中...（测试）\",\n" +
			"                \"status_value\": \"ing\",\n" +
			"                \"list\": [\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题111\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成11单，活动奖励11元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"进行中\",\n" +
			"                            \"value\": \"ing\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题222\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成22单，活动奖励22元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"texts\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 1,\n" +
			"                            \"text\": \"可以参加\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"point\",\n" +
			"                            \"unit_text\": \"积分\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题333\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成33单，活动奖励33元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"已结束\",\n" +
			"                            \"value\": \"end\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                            \"desc\": \"已达成目标\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题444\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成4单，活动奖励4元，完成44单，活动奖励44元哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"进行中\",\n" +
			"                            \"value\": \"ing\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.04\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.05\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.06\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.07\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.08\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.09\",\n" +
			"                                    \"status\": 0\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 1,\n" +
			"                            \"text\": \"可以参加\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题555\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成5单，活动奖励55元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"已结束\",\n" +
			"                            \"value\": \"end\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题666\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成6单，活动奖励666wesdjfirutyhiyu非你不就是死活\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    }\n" +
			"                ]\n" +
			"            },\n" +
			"            {\n" +
			"                \"status_text\": \"待开始\",\n" +
			"                \"status_value\": \"pre\",\n" +
			"                \"list\": [\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题777\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成7单，活动奖励77元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题888\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成8单，活动奖励88元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"progress_data\": {\n" +
			"                            \"tpl\": \"sign_in\",\n" +
			"                            \"dates\": [\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 1\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.02\",\n" +
			"                                    \"status\": 0\n" +
			"                                },\n" +
			"                                {\n" +
			"                                    \"text\": \"12.03\",\n" +
			"                                    \"status\": 1\n" +
			"                                }\n" +
			"                            ],\n" +
			"                            \"texts\": [\n" +
			"                               \"完成进度5/5单\"\n" +
			"                            ]\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"title\": \"活动标题999\",\n" +
			"                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
			"                        \"desc_text\": \"完成9单，活动奖励99元\",\n" +
			"                        \"card_type\": \"\",\n" +
			"                        \"status_info\": {\n" +
			"                            \"text\": \"即将开始\",\n" +
			"                            \"value\": \"pre\"\n" +
			"                        },\n" +
			"                        \"join_condition\": {\n" +
			"                            \"status\": 0,\n" +
			"                            \"text\": \"暂不符合参与条件\"\n" +
			"                        },\n" +
			"                        \"now_reward\": {\n" +
			"                            \"icon_url\": \"\",\n" +
			"                            \"desc\": \"已累积\",\n" +
			"                            \"type\": \"cash\",\n" +
			"                            \"unit_text\": \"元\",\n" +
			"                            \"amount\": \"60.2\"\n" +
			"                        },\n" +
			"                        \"time_info\": {\n" +
			"                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
			"                            \"short_time_text\": \"15:00:00结束\"\n" +
			"                        },\n" +
			"                        \"biz_external\": {\n" +
			"                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
			"                            \"finish_pic_url\": \"\"\n" +
			"                        }\n" +
			"                    }\n" +
			"                ]\n" +
			"            }\n" +
			"        ]\n" +
			"    }\n" +
			"}";

    /**
     * Payload of the response. A field is filled only when its JSON key is present. Any absent key
     * leaves the field null: web_card, newcommer_activity and h5_card appear in neither sample.
     * Code that reads the lists must therefore handle null as well as empty. Every field is public
     * and mutable, and the static helpers below write into the parsed objects rather than copying
     * them.
     */
    public static class RewardContent
        {

        /**
         * Section header; null when the head key is absent, a case HeadInfo.withDefaultTitle
         * covers by creating a new header.
         */
        @SerializedName("head")
        public HeadInfo head;

        /**
         * Filled from a banner_card array whose elements use the image, link and linkType keys, as
         * in sampleJsonAlt.
         */
        @SerializedName("banner_card")
        public List<BannerItem> banners;
        /**
         * Read from web_card. WebCard does not override equals, so any comparison of this list
         * matches elements by identity only.
         */
        @SerializedName("web_card")
        public List<WebCard> rewardCards;
        /**
         * Activity groups in server order. CardGroup.isHidden reports the groups that have no
         * items or an unrecognized status_value.
         */
        @SerializedName("card_groups")
        public List<CardGroup> cardGroups;

        /**
         * Gson matches the key newcommer_activity exactly as written here, so any other spelling
         * in the JSON leaves this field null.
         */
        @SerializedName("newcommer_activity")
        public NewDriverActivity newDriverActivity;
        /**
         * Per-section weights; null when sort_weight is missing, as in sampleJson.
         */
        @SerializedName("sort_weight")
        public SortWeight sortWeight;

        /**
         * Each h5_card element has the same head-plus-cards_list shape as the new-driver block, so
         * it reuses NewDriverActivity, including fillDefaults and isCardsEmpty.
         */
        @SerializedName("h5_card")
        public List<NewDriverActivity> h5CardArea;

        /**
         * Holds one int weight per section key. Gson leaves any missing key at 0, so an absent
         * weight cannot be told apart from an explicit 0. The class implements HomeItem but
         * returns fixed placeholder values for that contract: a null payload, priority -1 and an
         * empty title. Only the four weight getters return parsed data.
         */
        public static final class SortWeight implements HomeItem {

            /**
             * Weight of the head section; 10 in sampleJsonAlt, so under any ordering by weight it
             * is the largest of the four there.
             */
            @SerializedName("head")
            public int head;

            /**
             * Weight of the card_groups section; 9 in sampleJsonAlt.
             */
            @SerializedName("card_groups")
            public int cardGroups;

            /**
             * Weight of the banner section; 2 in sampleJsonAlt.
             */
            @SerializedName("banner_card")
            public int bannerCard;

            /**
             * Weight of the broadcast section; 0 in sampleJsonAlt, the same value a missing key
             * would give.
             */
            @SerializedName("broadcast")
            public int broadcast;

            public int getHeadWeight() {
                return head;
            }

            public int getCardGroupsWeight() {
                return cardGroups;
            }
            public int getBannerWeight() {
                return bannerCard;
            }

            public int getBroadcastWeight() {
                return broadcast;
            }

            /**
             * No payload object; the weights are read through the getters above, not through this
             * method.
             */
            @Override
            public Object getPayload() {
                return null;
            }

            /**
             * The same -1 for every instance; the parsed weights play no part in this value.
             */
            @Override
            public int getPriority() {
                return -1;
            }

            @Override
            public String getDisplayTitle() {
                return "";
            }
        }
        /**
         * One banner entry from the banner_card array, exposed to HhBannerView through
         * getImageUrl. Equality and hashCode cover the six parsed fields but not hasReportError.
         * Two items therefore stay equal after one of them has its error flag set, and a
         * hash-based collection still finds an item after the flag changes.
         */
        public static final class BannerItem
                implements HhBannerView.BannerItemData {

            /**
             * Mapped from the "image" key; getImageUrl and isImageEmpty both read only this field.
             */
            @SerializedName("image")
            public String imgUrl;

            /**
             * Target of the banner as sent; nothing in this class validates or rewrites it.
             */
            @SerializedName("link")
            public String jumpUrl;

            /**
             * Kind of target as sent, such as "h5" or "applets" in sampleJsonAlt; it is compared
             * in equals like the other parsed fields.
             */
            @SerializedName("linkType")
            public String jumpUrlType;

            /**
             * Free-form map parsed from log_data. With Object as the value type, Gson's default
             * produces strings, booleans, nested maps and lists, and numbers as doubles, so equals
             * compares those converted values.
             */
            @SerializedName("log_data")
            public HashMap<String, Object> logData;

            /**
             * Impression tracking entries; null when imp_tracks is absent, as for every banner in
             * sampleJsonAlt.
             */
            @SerializedName("imp_tracks")
            public ArrayList<String> impTracks;

            /**
             * Click tracking entries; null when click_tracks is absent.
             */
            @SerializedName("click_tracks")
            public ArrayList<String> clickTracks;

            // 曝光/点击埋点上报失败的标记
            public boolean hasReportError = false;

            /**
             * Applies TextUtil.isEmpty to imgUrl only. A banner with a link but no image counts as
             * empty here.
             */
            public boolean isImageEmpty() {
                return TextUtil.isEmpty(imgUrl);
            }

            /**
             * Compares field by field through Objects.equals, so two null values count as equal
             * and lists and maps compare by content. Because the class is final, the instanceof
             * test acts as an exact class check and also returns false for null.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BannerItem)) return false;
                BannerItem bannerItem = (BannerItem) o;
                return Objects.equals(imgUrl, bannerItem.imgUrl) &&
                        Objects.equals(jumpUrl, bannerItem.jumpUrl) &&
                        Objects.equals(jumpUrlType, bannerItem.jumpUrlType) &&
                        Objects.equals(logData, bannerItem.logData) &&
                        Objects.equals(impTracks, bannerItem.impTracks) &&
                        Objects.equals(clickTracks, bannerItem.clickTracks);
            }

            /**
             * Hashes exactly the six fields that equals compares. A field added to one of the two
             * methods has to be added to the other.
             */
            @Override
            public int hashCode() {
                return Objects.hash(imgUrl, jumpUrl, jumpUrlType, logData, impTracks, clickTracks);
            }

            /**
             * Unlike equals, the string includes hasReportError, so a log line shows the flag even
             * for items that compare equal.
             */
            @Override
            public String toString() {
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", jumpUrl='" + jumpUrl + '\'' +
                        ", jumpUrlType='" + jumpUrlType + '\'' +
                        ", logData=" + logData +
                        ", impTracks=" + impTracks +
                        ", clickTracks=" + clickTracks +
                        ", hasReportError=" + hasReportError +
                        '}';
            }

            /**
             * 广告图 url
             */
            @Override
            public String getImageUrl() {
                // Returns the raw field, which may be null or empty; isImageEmpty is the check for
                // that case.
                return imgUrl;
            }
        }
        /**
         * Title row with an optional jump link, used as the reward section head and as the header
         * inside NewDriverActivity. It serves as its own adapter item. The adapter therefore holds
         * the same object that was parsed and later filled by withDefaultTitle or fillDefaults.
         */
        public static final class HeadInfo
                implements HomeListAdapter.ItemData {

            @SerializedName("title")
            public String title;

            @SerializedName("jump_text")
            public String jumpText;

            @SerializedName("jump_url")
            public String jumpUrl;

            /**
             * Always returns a header that has a title. A null input yields a new HeadInfo. An
             * empty title is set from the string resource hh_main_reward_list_header_title through
             * the context that ContextProviderService supplies. The argument is changed in place
             * and returned, not copied, so a RewardContent still holding it sees the filled title
             * too. jumpText and jumpUrl are not touched, so a header created from null returns
             * with both of them null.
             */
            public static HeadInfo withDefaultTitle(HeadInfo head) {
                if (head == null) {
                    head = new HeadInfo();
                }

                // Only a title that TextUtil.isEmpty reports as empty is replaced; a title sent by
                // the server is kept as is.
                if (TextUtil.isEmpty(head.title)) {
                    head.title = ContextProviderService.getInstance()
                            .getContext().getString(R.string.hh_main_reward_list_header_title);
                }

                return head;
            }

            /**
             * Compares all three parsed fields. Because withDefaultTitle and fillDefaults change
             * title in place, a filled header no longer equals an unfilled header parsed from the
             * same JSON.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof HeadInfo)) return false;
                HeadInfo head = (HeadInfo) o;
                return Objects.equals(title, head.title) &&
                        Objects.equals(jumpText, head.jumpText) &&
                        Objects.equals(jumpUrl, head.jumpUrl);
            }

            /**
             * Uses the same three fields as equals, keeping the two methods consistent.
             */
            @Override
            public int hashCode() {
                return Objects.hash(title, jumpText,jumpUrl);
            }

            @Override
            public String toString() {
                return "Head{" +
                        "title='" + title + '\'' +
                        ", jumpText='" + jumpText + '\'' +
                        ", jumpUrl='" + jumpUrl + '\'' +
                        '}';
            }

            /**
             * Lets the list adapter pick the reward head layout for this row.
             */
            @Override
            public int getType() {
                return HomeListAdapter.TYPE_REWARD_HEAD;
            }

            /**
             * Returns the instance itself, so the adapter's data and this item are the same
             * object.
             */
            @Override
            public Object getData() {
                return this;
            }
        }
        /**
         * Card that shows content from a URL at a given aspect ratio. It overrides neither equals
         * nor hashCode. Comparisons of lists that hold WebCards, such as the one in
         * NewDriverActivity.equals, therefore match elements by identity only.
         */
        public static final class WebCard
                implements HomeListAdapter.ItemData {

            public static final String STYLE_R = "r";
            public static final String STYLE_U = "u";
            @SerializedName("content_url")
            public String contentUrl;

            /**
             * Parsed as a float; Gson leaves it at 0.0f when card_ratio is missing, and
             * getCardRatio returns that 0 unchanged.
             */
            @SerializedName("card_ratio")
            public float cardRatio;

            public long lastRefreshTime;

            public String getContentUrl() {
                return contentUrl;
            }

            public float getCardRatio() {
                return cardRatio;
            }

            /**
             * Uses TextUtil.isEmpty on contentUrl, so a card with a ratio but no URL reports true.
             */
            public boolean isContentUrlEmpty() {
                return TextUtil.isEmpty(contentUrl);
            }

            /**
             * Every WebCard uses the TYPE_WEB_CARD layout, whatever its ratio.
             */
            @Override
            public int getType() {
                return HomeListAdapter.TYPE_WEB_CARD;
            }

            @Override
            public Object getData() {
                return this;
            }
        }
        /**
         * Group of activity cards under a status heading. The raw status_value is private, and
         * computeBizState turns it into one of the STATE_ constants, caching the result in
         * bizState. isHidden and localizeTitle both build on that state. The group is its own
         * adapter item, and its list holds CardItems that are adapter items too.
         */
        public static final class CardGroup implements HomeListAdapter.ItemData {

            /**
             * STATE_NONE covers every status value other than "ing" and "pre", including null,
             * empty and "end".
             */
            public static final int STATE_NONE = 0;
            public static final int STATE_ONGOING = 1;
            public static final int STATE_PENDING = 2;

            private static final String ONGOING_KEY = "ing";
            private static final String PENDING_KEY = "pre";
            public static final String TYPE_T = "t";
            /**
             * Heading text read from status_text; localizeTitle replaces it only when it is empty.
             */
            @SerializedName("status_text")
            public String title;

            /**
             * Private and never written in this class after parsing, so the bizState cached from
             * it stays in step with it.
             */
            @SerializedName("status_value")
            private String type;

            /**
             * Items of the group; null when the list key is missing, which isHidden treats the
             * same as an empty list.
             */
            @SerializedName("list")
            public List<CardItem> list;

            /**
             * Cache for computeBizState, where -1 means not computed yet. The initializer takes
             * effect because Gson builds these objects through the implicit no-arg constructor.
             * The field is left out of equals and hashCode but printed by toString.
             */
            private int bizState = -1;

            /**
             * Compares the raw type string rather than bizState, so equality does not depend on
             * whether either group has computed its state. The list compares element by element
             * through CardItem.equals.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof CardGroup)) return false;
                CardGroup group = (CardGroup) o;
                return Objects.equals(title, group.title) &&
                        Objects.equals(type, group.type) &&
                        Objects.equals(list, group.list);
            }

            /**
             * Hashes the same three fields equals compares, again without bizState.
             */
            @Override
            public int hashCode() {
                return Objects.hash(title, type, list);
            }

            @Override
            public String toString() {
                return "Group{" +
                        "title='" + title + '\'' +
                        ", type='" + type + '\'' +
                        ", list=" + list +
                        ", bizState=" + bizState +
                        '}';
            }

            /**
             * Returns null for a null group or for one whose status maps to STATE_NONE. Otherwise
             * it returns the same group, with an empty title filled from a resource chosen by
             * state. For example, status_value "end" gives null, while "pre" with an empty
             * status_text gets hh_main_reward_status_about_to_start. A non-empty title is kept as
             * sent, and the group is changed in place.
             */
            public static CardGroup localizeTitle(CardGroup group) {
                // The short-circuit || keeps computeBizState from running on a null group. Any
                // later call in this method reads the cached value.
                if (group == null || group.computeBizState() == STATE_NONE) {
                    return null;
                }

                if (TextUtil.isEmpty(group.title)) {
                    int stringId;
                    // Only STATE_ONGOING and STATE_PENDING reach this point, because STATE_NONE
                    // returned null above, so the else branch stands for STATE_PENDING.
                    if (group.computeBizState() == STATE_ONGOING) {
                        stringId = R.string.hh_main_reward_status_on_going;
                    } else {
                        stringId = R.string.hh_main_reward_status_about_to_start;
                    }

                    // Reads the string through getResources().getString, whereas HeadInfo calls
                    // getString on the context; both resolve the same kind of resource id.
                    group.title = ContextProviderService.getInstance()
                            .getContext().getResources().getString(stringId);
                }

                return group;
            }

            /**
             * Maps type to a STATE_ constant once and caches it: "ing" gives 1, "pre" gives 2, and
             * anything else gives 0, including null, empty and "end". Calling equals on the
             * constant means a null type does not throw.
             */
            private int computeBizState() {
                if (bizState == -1) {
                    if (ONGOING_KEY.equals(type)) {
                        bizState = STATE_ONGOING;
                    } else if (PENDING_KEY.equals(type)) {
                        bizState = STATE_PENDING;
                    } else {
                        bizState = STATE_NONE;
                    }
                }

                return bizState;
            }

            /**
             * True when the list is null or empty, or the status is unrecognized. For example, an
             * "end" group with five items is hidden, and so is an "ing" group with an empty list.
             * localizeTitle checks only the status, so it can fill a title on a group that
             * isHidden still reports as hidden.
             */
            public boolean isHidden() {
                return list == null || list.isEmpty() || computeBizState() == STATE_NONE;
            }

            /**
             * Returns the fixed value 8. The other item classes in this file take their types from
             * HomeListAdapter constants instead.
             */
            @Override
            public int getType() {
                return 8;
            }

            @Override
            public Object getData() {
                return this;
            }

            /**
             * 活动详细项
             */
            public static final class CardItem implements HomeListAdapter.ItemData {

                /**
                 * Return values of resolveType; TYPE_SIGN_IN comes only from card_type "sign_in".
                 */
                public static final int TYPE_NORMAL = 1;
                public static final int TYPE_SIGN_IN = 2;

                /**
                 * Compared against card_type here. Progress declares its own constant with the
                 * same text for its tpl field, and the two are checked independently.
                 */
                private static final String SIGN_IN_KEY = "sign_in";
                private static final String DEFAULT_TYPE = "default";
                //活动id
                @SerializedName("activity_id")
                public String activityId;

                //展示标识
                @SerializedName("display_id")
                public String displayId;

                //活动类型
                @SerializedName("activity_tpl_type")
                public String activityType;

                //活动展示样式
                @SerializedName("activity_display_type")
                public String activityDisplayType;

                //类型样式
                @SerializedName("card_type")
                private String type;

                /**
                 * Cache for resolveType, -1 until its first call. Unlike CardGroup.bizState, it is
                 * part of equals and hashCode. An item whose type has been resolved (1 or 2)
                 * therefore does not equal an otherwise identical item that has not (-1).
                 */
                private int cachedType = -1;

                //活动所属类型
                @SerializedName("title")
                public String typeText;

                //活动所属类型图标
                @SerializedName("icon_url")
                public String typeIconUrl;

                //活动标题
                @SerializedName("desc_text")
                public String title;

                //活动状态
                @SerializedName("status_info")
                public CardStatus status;

                //活动进度
                @SerializedName("progress_data")
                public Progress progress;

                //是否满足司机参与条件
                @SerializedName("join_condition")
                public JoinCondition joinCondition;

                //当前获得的奖励
                @SerializedName("now_reward")
                public Reward reward;

                //活动时间
                @SerializedName("time_info")
                public TimeInfo date;

                /**
                 * Holds the jump target and extra images. getJumpUrl reads through it and returns
                 * null when it is absent.
                 */
                @SerializedName("biz_external")
                public BizInfo bizInfo;

                /**
                 * Parsed, but left out of equals, hashCode and toString, so two items that differ
                 * only in orderType compare equal.
                 */
                @SerializedName("order_type")
                public String orderType;

                /**
                 * Maps card_type to TYPE_SIGN_IN for "sign_in" and to TYPE_NORMAL for anything
                 * else, caching the result. In both samples card_type is the empty string, so
                 * every item resolves to TYPE_NORMAL (1) even when its progress tpl is "sign_in".
                 * The card type and the progress template are separate fields.
                 */
                public int resolveType() {
                    if (cachedType == -1) {
                        if (SIGN_IN_KEY.equals(type)) {
                            cachedType = TYPE_SIGN_IN;
                        } else {
                            cachedType = TYPE_NORMAL;
                        }
                    }

                    return cachedType;
                }

                /**
                 * Returns null both when biz_external is missing and when it is present without
                 * jump_url, so callers cannot tell these two cases apart.
                 */
                public String getJumpUrl() {
                    return bizInfo != null ? bizInfo.jumpUrl : null;
                }

                /**
                 * Compares every parsed field except orderType, plus cachedType. Nested objects
                 * compare through their own equals, so a BizInfo difference counts only in jumpUrl
                 * and finishIconUrl.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (!(o instanceof CardItem)) return false;
                    CardItem item = (CardItem) o;
                    return cachedType == item.cachedType &&
                            Objects.equals(activityId, item.activityId) &&
                            Objects.equals(displayId, item.displayId) &&
                            Objects.equals(activityType, item.activityType) &&
                            Objects.equals(activityDisplayType, item.activityDisplayType) &&
                            Objects.equals(type, item.type) &&
                            Objects.equals(typeText, item.typeText) &&
                            Objects.equals(typeIconUrl, item.typeIconUrl) &&
                            Objects.equals(title, item.title) &&
                            Objects.equals(status, item.status) &&
                            Objects.equals(progress, item.progress) &&
                            Objects.equals(joinCondition, item.joinCondition) &&
                            Objects.equals(reward, item.reward) &&
                            Objects.equals(date, item.date) &&
                            Objects.equals(bizInfo, item.bizInfo);
                }

                /**
                 * Hashes the same fields equals compares, including cachedType and excluding
                 * orderType.
                 */
                @Override
                public int hashCode() {
                    return Objects.hash(activityId, displayId, activityType, activityDisplayType, type, cachedType, typeText, typeIconUrl, title, status, progress, joinCondition, reward, date, bizInfo);
                }

                /**
                 * Prints cachedType under the label typeValue, where -1 shows that resolveType has
                 * not run yet.
                 */
                @Override
                public String toString() {
                    return "Item{" +
                            "activityId='" + activityId + '\'' +
                            ", displayId='" + displayId + '\'' +
                            ", activityType='" + activityType + '\'' +
                            ", activityDisplayType='" + activityDisplayType + '\'' +
                            ", type='" + type + '\'' +
                            ", typeValue=" + cachedType +
                            ", typeText='" + typeText + '\'' +
                            ", typeIconUrl='" + typeIconUrl + '\'' +
                            ", title='" + title + '\'' +
                            ", status=" + status +
                            ", progress=" + progress +
                            ", joinCondition=" + joinCondition +
                            ", reward=" + reward +
                            ", date=" + date +
                            ", bizInfo=" + bizInfo +
                            '}';
                }

                /**
                 * Every item reports the same adapter type; resolveType, not this method, tells
                 * sign-in items apart from normal ones.
                 */
                @Override
                public int getType() {
                    return HomeListAdapter.TYPE_REWARD_CARD;
                }

                @Override
                public Object getData() {
                    // Returns the item itself, matching the other ItemData classes here.
                    return this;
                }

                /**
                 * Reward earned so far. The amount stays as the server's string ("60.2" in the
                 * samples) rather than being parsed to a number, and it comes with a unit text, a
                 * description and an optional icon.
                 */
                public static final class Reward {
                    /**
                     * Private raw code, read only through getRewardType and the equality methods.
                     */
                    @SerializedName("type")
                    private String type;

                    @SerializedName("icon_url")
                    public String iconUrl;

                    @SerializedName("desc")
                    public String desc;

                    /**
                     * Kept as a String, so formatting and any numeric parsing happen wherever it
                     * is displayed, and a malformed amount never fails deserialization.
                     */
                    @SerializedName("amount")
                    public String value;

                    @SerializedName("unit_text")
                    public String valueUnit;

                    private static final String CASH_KEY = "cash";
                    private static final String POINT_KEY = "point";
                    /**
                     * TYPE_POINT is 0 and TYPE_CASH is 1, so the default branch of getRewardType
                     * returns the same value an unset int would hold.
                     */
                    public static final int TYPE_CASH = 1;
                    public static final int TYPE_POINT = 0;

                    /**
                     * Only the exact lowercase string "cash" gives TYPE_CASH. The second sample
                     * item's "point", an empty string, null and "Cash" all give TYPE_POINT.
                     */
                    public int getRewardType() {
                        if (CASH_KEY.equals(type)) {
                            return TYPE_CASH;
                        } else {
                            // NOTE: default type is point even when type field
                            // is empty or has invalid value
                            return TYPE_POINT;
                        }
                    }
                    /**
                     * Compares the raw type string, so rewards with type "" and type null are
                     * unequal even though both give TYPE_POINT.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof Reward)) return false;
                        Reward reward = (Reward) o;
                        return Objects.equals(type, reward.type) &&
                                Objects.equals(iconUrl, reward.iconUrl) &&
                                Objects.equals(desc, reward.desc) &&
                                Objects.equals(value, reward.value) &&
                                Objects.equals(valueUnit, reward.valueUnit);
                    }

                    /**
                     * Hashes the same five fields as equals.
                     */
                    @Override
                    public int hashCode() {
                        return Objects.hash(type, iconUrl, desc, value, valueUnit);
                    }

                    @Override
                    public String toString() {
                        return "Reward{" +
                                "type='" + type + '\'' +
                                ", iconUrl='" + iconUrl + '\'' +
                                ", desc='" + desc + '\'' +
                                ", value='" + value + '\'' +
                                ", valueUnit='" + valueUnit + '\'' +
                                '}';
                    }
                }

                /**
                 * Two display strings for the activity's time, used as sent; nothing in this class
                 * parses them as dates.
                 */
                public static final class TimeInfo {
                    //活动日期
                    @SerializedName("full_time_text")
                    public String activityTime;
                    //活动状态时间
                    @SerializedName("short_time_text")
                    public String activityStatusTime;

                    /**
                     * Two TimeInfo objects are equal when both strings match, nulls included.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof TimeInfo)) return false;
                        TimeInfo timeInfo = (TimeInfo) o;
                        return Objects.equals(activityTime, timeInfo.activityTime) &&
                                Objects.equals(activityStatusTime, timeInfo.activityStatusTime);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(activityTime, activityStatusTime);
                    }

                    @Override
                    public String toString() {
                        return "Date{" +
                                "activityTime='" + activityTime + '\'' +
                                ", activityStatusTime='" + activityStatusTime + '\'' +
                                '}';
                    }
                }

                /**
                 * Progress data of one of two shapes: a list of DateStatus entries or a list of
                 * text lines, selected by the private tpl code through getTemplateType. Both lists
                 * are parsed whatever the template says; in the samples every progress_data
                 * carries dates and texts together.
                 */
                public static final class Progress {
                    private static final String SIGN_IN_KEY = "sign_in";
                    private static final String TEXTS_KEY = "texts";

                    //已完成进度天数列表
                    @SerializedName("dates")
                    public List<DateStatus> dates;

                    //文字进度记录
                    @SerializedName("texts")
                    public List<String> texts;

                    /**
                     * TYPE_TEXT is 1 and TYPE_SIGN_IN is 2. These are the same numbers as
                     * CardItem's TYPE_NORMAL and TYPE_SIGN_IN, but a separate set of constants.
                     */
                    public static final int TYPE_TEXT = 1;
                    public static final int TYPE_SIGN_IN = 2;

                    //进度展示类型
                    @SerializedName("tpl")
                    private String type;

                    /**
                     * For example, tpl "sign_in" gives 2, while tpl "texts" (the second item in
                     * each sample) gives 1 through the default branch, as would null.
                     */
                    public int getTemplateType() {
                        if (SIGN_IN_KEY.equals(type)) {
                            return TYPE_SIGN_IN;
                        } else {
                            // NOTE: default type is text even when type is empty
                            // or invalid
                            return TYPE_TEXT;
                        }
                    }

                    /**
                     * Compares the raw tpl string and both lists; the lists compare element by
                     * element, with DateStatus.equals for dates.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof Progress)) return false;
                        Progress progress = (Progress) o;
                        return Objects.equals(type, progress.type) &&
                                Objects.equals(texts, progress.texts) &&
                                Objects.equals(dates, progress.dates);
                    }

                    /**
                     * Hashes tpl, texts and dates, matching equals.
                     */
                    @Override
                    public int hashCode() {
                        return Objects.hash(type, texts, dates);
                    }

                    @Override
                    public String toString() {
                        return "Progress{" +
                                "type='" + type + '\'' +
                                ", texts=" + texts +
                                ", dates=" + dates +
                                '}';
                    }

                    /**
                     * One day of a sign-in style progress: a display label plus an int status
                     * code.
                     */
                    public static final class DateStatus {
                        @SerializedName("text")
                        public String text;

                        /**
                         * Three codes are defined, but the samples use only 0 and 1. A missing
                         * status key leaves type at 0, which is STATUS_OFF.
                         */
                        public static final int STATUS_OFF = 0;
                        public static final int STATUS_ON = 1;
                        public static final int STATUS_SIGNED = 2;
                        /**
                         * The JSON key is status while the field is named type; the constants
                         * above are the values it is expected to hold.
                         */
                        @SerializedName("status")
                        public int type;

                        @Override
                        public boolean equals(Object o) {
                            if (this == o) return true;
                            if (!(o instanceof DateStatus)) return false;
                            DateStatus that = (DateStatus) o;
                            // The int is compared with == and the label with Objects.equals.
                            // Entries that share a label but differ in status, as several do in
                            // the samples, are therefore distinct.
                            return type == that.type &&
                                    Objects.equals(text, that.text);
                        }

                        @Override
                        public int hashCode() {
                            return Objects.hash(type, text);
                        }

                        @Override
                        public String toString() {
                            return "Date{" +
                                    "type=" + type +
                                    ", text='" + text + '\'' +
                                    '}';
                        }
                    }
                }

                /**
                 * Eligibility flag as an int code, plus a message to show alongside it.
                 */
                public static final class JoinCondition {
                    /**
                     * A missing status key leaves type at 0, which equals STATUS_NOT_JOINABLE, so
                     * an absent condition reads as not joinable.
                     */
                    public static final int STATUS_NOT_JOINABLE = 0;
                    public static final int STATUS_JOINABLE = 1;

                    //是否有条件限制
                    @SerializedName("status")
                    public int type;

                    /**
                     * Message as sent; the samples pair code 0 and code 1 with different texts,
                     * but nothing here derives one from the other.
                     */
                    @SerializedName("text")
                    public String text;

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof JoinCondition)) return false;
                        JoinCondition condition = (JoinCondition) o;
                        // Equal when both the code and the message match.
                        return type == condition.type &&
                                Objects.equals(text, condition.text);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(type, text);
                    }

                    @Override
                    public String toString() {
                        return "JoinCondition{" +
                                "type=" + type +
                                ", text='" + text + '\'' +
                                '}';
                    }
                }

                /**
                 * Per-item status, mapped the same way as CardGroup's status_value but computed on
                 * every call rather than cached, and returning its own STATUS_ constants.
                 */
                public static final class CardStatus {
                    //活动状态
                    @SerializedName("text")
                    public String text;

                    private static final String ONGOING_KEY = "ing";
                    private static final String PENDING_KEY = "pre";
                    private static final String END_KEY = "end";

                    /**
                     * The numbers match CardGroup's STATE_ constants (0, 1, 2), but the two sets
                     * are declared separately.
                     */
                    public static final int STATUS_NONE = 0;
                    public static final int STATUS_ONGOING = 1;
                    public static final int STATUS_PENDING = 2;

                    @SerializedName("value")
                    private String type;

                    /**
                     * For example, "ing" gives 1 and "pre" gives 2, while "end", null and any
                     * other string give 0. When status_info is absent the CardItem's status field
                     * itself is null, so callers must check it before calling this.
                     */
                    public int getStatusType() {
                        if (ONGOING_KEY.equals(type)) {
                            return STATUS_ONGOING;
                        } else if (PENDING_KEY.equals(type)) {
                            return STATUS_PENDING;
                        } else {
                            // NOTE: default is none "end" is also considered
                            // none state
                            return STATUS_NONE;
                        }
                    }

                    /**
                     * Compares the display text and the raw value string; two statuses that map to
                     * the same constant but carry different text are unequal.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof CardStatus)) return false;
                        CardStatus status = (CardStatus) o;
                        return Objects.equals(text, status.text) &&
                                Objects.equals(type, status.type);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(text, type);
                    }

                    @Override
                    public String toString() {
                        return "Status{" +
                                "text='" + text + '\'' +
                                ", type='" + type + '\'' +
                                '}';
                    }
                }

                /**
                 * Extra per-item fields: the jump target, an image for the finished state, and
                 * three reservation display fields.
                 */
                public static final class BizInfo {
                    @SerializedName("jump_url")
                    public String jumpUrl;

                    @SerializedName("finish_pic_url")
                    public String finishIconUrl;

                    /**
                     * The three reservation fields keep their snake_case names. They are parsed
                     * but left out of equals, hashCode and toString, so two BizInfos that differ
                     * only there compare equal.
                     */
                    @SerializedName("reservation_tag")
                    public String reservation_tag;

                    @SerializedName("title_icon")
                    public String title_icon;

                    @SerializedName("reservation_background")
                    public String reservation_background;

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof BizInfo)) return false;
                        BizInfo bizInfo = (BizInfo) o;
                        // Only jumpUrl and finishIconUrl take part, and CardItem.equals inherits
                        // this narrower comparison.
                        return Objects.equals(jumpUrl, bizInfo.jumpUrl) &&
                                Objects.equals(finishIconUrl, bizInfo.finishIconUrl);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(jumpUrl, finishIconUrl);
                    }

                    @Override
                    public String toString() {
                        return "BizInfo{" +
                                "jumpUrl='" + jumpUrl + '\'' +
                                ", finishIconUrl='" + finishIconUrl + '\'' +
                                '}';
                    }
                }
            }
        }

        /**
         * A header plus a list of WebCards, used for the newcommer_activity block and for each
         * h5_card entry. fillDefaults fills missing header parts in place, and isCardsEmpty
         * reports whether any cards are present.
         */
        public static final class NewDriverActivity {
            @SerializedName("head")
            public HeadInfo header;

            @SerializedName("cards_list")
            public List<WebCard> cards;

            /**
             * The header compares through HeadInfo.equals, but the cards compare element by
             * element with WebCard's identity equality. Two separately parsed copies of the same
             * JSON are therefore equal only when both card lists are null or both are empty.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof NewDriverActivity)) return false;
                NewDriverActivity activity = (NewDriverActivity) o;
                return Objects.equals(header, activity.header) &&
                        Objects.equals(cards, activity.cards);
            }

            @Override
            public int hashCode() {
                return Objects.hash(header, cards);
            }

            @Override
            public String toString() {
                return "NewDriverActivity{" +
                        "header=" + header +
                        ", cards=" + cards +
                        '}';
            }

            /**
             * True for a null or empty list only. A list whose cards all lack a contentUrl still
             * counts as non-empty.
             */
            public boolean isCardsEmpty() {
                return cards == null || cards.isEmpty();
            }

            /**
             * Creates a header if there is none and sets a fixed default title when the title is
             * empty. It sets a default jump text only when there is a jump URL but no text. For
             * example, a header with jump_url and no jump_text gets the default text, while one
             * with neither keeps its null jumpText. Unlike HeadInfo.withDefaultTitle, the defaults
             * here are string literals, not resources. A second call changes nothing.
             */
            public void fillDefaults() {
                if (header == null) {
                    header = new HeadInfo();
                }
                if (TextUtil.isEmpty(header.title)) {
                    header.title = "新人活动";
                }
                // With an empty jump URL, jumpText is left exactly as parsed, whatever it holds.
                if (!TextUtil.isEmpty(header.jumpUrl) && TextUtil.isEmpty(header.jumpText)) {
                    header.jumpText = "全部";
                }
            }
        }
    }

    /**
     * Returns this same instance, typed as HomeRewardInfo.
     */
    public HomeRewardInfo self() {
        return this;
    }

}
