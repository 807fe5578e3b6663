/*
 * Turns user and content entities into display values: user names with a masked phone fallback,
 * avatar, cover and play URLs, role badges, video sizes for layouts, and formatted numbers. Most
 * methods walk nested getters with null and empty checks and fall back to "", null, 0 or a default
 * size instead of throwing. Image URLs pass through ImUrlUtil. The three public static flags hold
 * mute state that any caller can read or change.
 */
package com.draterio.app.recommend.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.recommend.Constans;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.AppResourceDto;
import com.draterio.app.recommend.entity.CircleUsersItemEntity;
import com.draterio.app.recommend.entity.GetPlayInfoResponseDto;
import com.draterio.app.recommend.entity.PlayInfoDto;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.entity.UserRole;
import com.draterio.app.recommend.entity.UserRoleType;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.entity.VideoRatioParams;
import com.draterio.app.util.UnitUtil;

import java.util.Locale;

public class ContentInfoUtils {

    /**关注用户是否静音*/
    public static boolean ATTENTION_MUTE = true;
    /**圈子用户是否静音*/
    public static boolean CIRCLE_MUTE = true;
    /**话题用户是否静音*/
    public static boolean TOPIC_MUTE = true;

    /**
     * 获取用户昵称
     * */
    public static String getUserNickName(UserInfo userInfo) {
        // Returned unchanged for a null user, or when nick name, user name and mobile are all
        // empty.
        String showName = "用户已重置";
        if (userInfo == null) {
            return showName;
        }
        //先用nick_name
        if (!TextUtils.isEmpty(userInfo.getUser_nick_name())) {
            showName = userInfo.getUser_nick_name();
        } else if (!TextUtils.isEmpty(userInfo.getUser_name())) {
            //再用user_name
            showName = userInfo.getUser_name();
        } else if (!TextUtils.isEmpty(userInfo.getMobile())) {
            //最后用手机号处理
            showName = userInfo.getMobile();
            // Masks the middle four of eleven consecutive digits, so "13812345678" becomes
            // "138****5678". A value with no such run of digits is shown as is.
            String regex = "(\\d{3})\\d{4}(\\d{4})";
            showName = showName.replaceAll(regex, "$1****$2");
        }
        return showName;
    }

    /**
     * Same fallback order and phone masking as the UserInfo overload, reading this entity's
     * nick_name.
     */
    public static String getUserNickName(CircleUsersItemEntity userInfo) {
        String showName = "用户已重置";
        if (userInfo == null) {
            return showName;
        }
        //先用nick_name
        if (!TextUtils.isEmpty(userInfo.getNick_name())) {
            showName = userInfo.getNick_name();
        } else if (!TextUtils.isEmpty(userInfo.getUser_name())) {
            //再用user_name
            showName = userInfo.getUser_name();
        } else if (!TextUtils.isEmpty(userInfo.getMobile())) {
            //最后用手机号处理
            showName = userInfo.getMobile();
            String regex = "(\\d{3})\\d{4}(\\d{4})";
            showName = showName.replaceAll(regex, "$1****$2");
        }
        return showName;
    }

    /**
     * 获取用户头像
     * */
    public static String getUserImageHeader(UserInfo userInfo){
        // No avatar gives an empty string; otherwise the URL goes through compression with no
        // target view.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUser_head_img())){
            return "";
        }
        return getCompressionUrl(userInfo.getUser_head_img(), null);
    }

    /**获取达人权限状态*/
    public static Boolean isGiftTarenRole(UserInfo userInfo){
        // Matches on role name rather than role code, so the matching role may sit anywhere in the
        // list.
        if (userInfo != null && userInfo.getUser_roles() != null && !userInfo.getUser_roles().isEmpty()){
            for (UserRole role : userInfo.getUser_roles()) {
                if (TextUtils.equals("礼物达人",role.getRole_name())){
                    return true;
                }
            }
        }
        return false;
    }

    /**获取推主标识*/
    public static UserRoleType getUserRoleType(UserInfo userInfo){
        if (userInfo == null){
            return null;
        }
        if (userInfo.getUser_roles() == null || userInfo.getUser_roles().size() == 0){
            return null;
        }else {
            //取第一个角色的 code展示
            UserRole role = userInfo.getUser_roles().get(0);
            // Only the first role decides the badge. A null role, an empty code or a code not
            // listed below all give null, as does a missing or empty role list.
            if (role != null && !TextUtils.isEmpty(role.getRole_code())){
                // Each code maps to an icon resource, while the label always comes from the role's
                // own name.
                if (TextUtils.equals("00002",role.getRole_code())){//礼物
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_liwu);
                }else if (TextUtils.equals("00003",role.getRole_code())){
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_qingbao);
                }else if (TextUtils.equals("00004",role.getRole_code())){//资讯
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_zixun);
                }else if (TextUtils.equals("00005",role.getRole_code())){//直播
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_zhibo);
                }else if (TextUtils.equals("00006",role.getRole_code())){
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_zaoqu);
                }else if (TextUtils.equals("00007",role.getRole_code())){
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_manghe);
                }else if (TextUtils.equals("00008",role.getRole_code())){
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_wanjudian);
                }else if (TextUtils.equals("00009",role.getRole_code())){
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_gongzai);
                }else if (TextUtils.equals("00010",role.getRole_code())){
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_yanzhi);
                }else if (TextUtils.equals("00011",role.getRole_code())){//好物
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_haowu);
                }else if (TextUtils.equals("00012",role.getRole_code())){//数码
                    return new UserRoleType(role.getRole_name(),R.mipmap.icon_talent_shuma);
                } else {
                    return null;
                }
            }else {
                return null;
            }
        }
    }

    /**
     * 获取视频图片
     * */
    public static String getVideoCover(VideoContentEntity itemBean){
        // Each level of the nested response is checked, so any missing part or an empty cover URL
        // yields "".
        if (itemBean != null && itemBean.getGet_play_info_response_dto() != null
                && itemBean.getGet_play_info_response_dto().getVideo_base_dto() != null
                && !TextUtils.isEmpty(itemBean.getGet_play_info_response_dto().getVideo_base_dto().getCover_url())){
            return itemBean.getGet_play_info_response_dto().getVideo_base_dto().getCover_url();
        }
        return "";
    }

    /**
     * 获取视频宽高比例
     * */
    public static float getVideoWidthHeightRatio (GetPlayInfoResponseDto getPlayInfoResponseDto){
        // Returns 0 when the response, its video base or a non-empty play list is missing, even
        // though only the first play entry's size is used.
        if (getPlayInfoResponseDto == null || getPlayInfoResponseDto.getVideo_base_dto() == null || getPlayInfoResponseDto.getPlay_info_list_dto() == null || getPlayInfoResponseDto.getPlay_info_list_dto().size() < 1){
            return 0;
        }
        PlayInfoDto playInfoBean = getPlayInfoResponseDto.getPlay_info_list_dto().get(0);
        try {
            // Width over height of the first play entry, so 1080 and 1920 give 0.5625. An
            // exception while reading or converting either value falls through to 0; a zero height
            // does not throw in float division.
            float width = Float.valueOf(playInfoBean.getWidth());
            float height = Float.valueOf(playInfoBean.getHeight());
            return width / height;
        } catch (Exception e) {
        }
        return 0;
    }

    public static VideoRatioParams getVideoWidthHeightRatioNew(Context context, GetPlayInfoResponseDto getPlayInfoResponseDto, String activity) {
        int margin = Constans.MARGIN_NO_SEARCH;
        // Related-type pages use a 30 dp margin; all others use MARGIN_NO_SEARCH.
        if (!TextUtils.isEmpty(activity) && TextUtils.equals(activity, Constans.KEY_RELATED_TYPE)) {
            margin = 30;
        }
        // Both widths are in pixels: the full screen minus the margin, and half the screen for
        // two-column cells.
        int paddingLeft = RmUtils.getScreenWidth(context) - UnitUtil.dip2px(margin);
        int doubleRow = RmUtils.getScreenWidth(context) / 2;
        if (getPlayInfoResponseDto == null || getPlayInfoResponseDto.getVideo_base_dto() == null || getPlayInfoResponseDto.getPlay_info_list_dto() == null || getPlayInfoResponseDto.getPlay_info_list_dto().size() < 1) {
            // Missing play data gives a square of half the screen width, converted to dp.
            return new VideoRatioParams(UnitUtil.px2dip(doubleRow), UnitUtil.px2dip(doubleRow));
        }
        PlayInfoDto playInfoBean = getPlayInfoResponseDto.getPlay_info_list_dto().get(0);
        try {
            float width = Float.valueOf(playInfoBean.getWidth());
            float height = Float.valueOf(playInfoBean.getHeight());
            // Landscape videos take the full width less the margin, while portrait and square ones
            // take half the screen. Height keeps the aspect ratio: a 1080x1920 video on a 1080 px
            // screen gives 540 by 960 px before conversion to dp.
            if (width > height) {
                return new VideoRatioParams(UnitUtil.px2dip(paddingLeft), UnitUtil.px2dip(paddingLeft * (height / width)));
            } else {
                return new VideoRatioParams(UnitUtil.px2dip(doubleRow), UnitUtil.px2dip(doubleRow * (height / width)));
            }
        } catch (Exception e) {
        }
        // Reached when parsing the size throws; falls back to the same half-width square.
        return new VideoRatioParams(UnitUtil.px2dip(doubleRow), UnitUtil.px2dip(doubleRow));
    }

    /**
     * 获取图文详情图片
     * */
    public static String getImageTextCover(VideoContentEntity videoContentEntity){
        if (videoContentEntity.getResources() == null || videoContentEntity.getResources().isEmpty()){
            return "";
        }else {
            // Returns the first non-null resource URL, which may still be empty; gives "" if every
            // URL is null.
            for (AppResourceDto resourceDto : videoContentEntity.getResources()) {
                if (resourceDto.getResource_url() != null){
                    return resourceDto.getResource_url();
                }
            }
            return "";
        }
    }

    /**
     * 获取视频地址
     * */
    public static String getVideoPlayPath(VideoContentEntity itemBean){
        // Only the first play entry is used; a missing chain or an empty URL gives "".
        if (itemBean != null && itemBean.getGet_play_info_response_dto() != null
                && itemBean.getGet_play_info_response_dto().getPlay_info_list_dto() != null
                && !itemBean.getGet_play_info_response_dto().getPlay_info_list_dto().isEmpty()
                && !TextUtils.isEmpty(itemBean.getGet_play_info_response_dto().getPlay_info_list_dto().get(0).getPlay_url())){
            return itemBean.getGet_play_info_response_dto().getPlay_info_list_dto().get(0).getPlay_url();
        }
        return "";
    }

    /**
     * 图片地址压缩
     * */
    public static String getCompressionUrl(String url, ImageView imageView) {
        // Delegates to ImUrlUtil and passes the view through; callers here such as
        // getUserImageHeader pass null.
        return ImUrlUtil.onChangeUrl(url, imageView);
    }

    public static String getCompressionUrl(String url, int width) {
        return ImUrlUtil.onChangeUrl(url, width);
    }

    /**
     * 处理后保留2位小数，若小数位为0则不取小数
     *
     * @param d :
     * @return :
     */
    public static String doubleTrans(double d) {
        // Rounds to two decimals through a US-locale string so the parse sees a dot, so 1.234
        // becomes 1.23.
        d = Double.parseDouble(String.format(Locale.US, "%.2f", d));
        // Whole values drop the decimals, so 2.0 gives "2". Otherwise two places are kept, so 2.5
        // gives "2.50".
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        // This format uses the default locale, so the decimal separator follows the device
        // settings.
        return String.valueOf(String.format("%.2f", d));
    }

    public static String getBrowseCountString(int browseCount) {
        String countStr;
        // Counts below 10000 are shown as the raw number after the label.
        if (browseCount < 10000) {
            countStr = "浏览量" + browseCount;
        } else {
            // Larger counts are expressed in units of ten thousand: 12000 gives "1.2", and 20000
            // gives "2.0", trimmed to "2". Decimals are not capped, so 12345 shows "1.2345".
            countStr = String.valueOf(browseCount / 10000F);
            if(countStr.indexOf(".") > 0){
                //去掉多余的0
                countStr = countStr.replaceAll("0+?$", "");
                //如最后一位是.则去掉
                countStr = countStr.replaceAll("[.]$", "");
            }
            countStr = "浏览量"+countStr+"w+";
        }

        return countStr;
    }

}
