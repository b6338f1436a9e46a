/*
 * Converts a page of host detail beans into a flat list of HostInfoEntity objects, each carrying
 * its own phone, follow-history and delegate-history entity lists. One shared instance, reached
 * through getInstance and created by the nested holder class, keeps one template object per entity
 * type. Every new entity comes from calling newInstance on the matching template. Beans are
 * handled one at a time in list order: scalar fields are copied first, then the three nested lists
 * are built and attached, and only then is the finished entity appended to the result.
 */
package com.torneza.util;

import android.support.annotation.CheckResult;

import com.torneza.bean.HostInfoDetailBean;
import com.torneza.bean.entity.DelegateHistoryEntity;
import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bean.entity.PhoneEntity;
import com.torneza.bean.vo.PaginationVo;

import java.util.ArrayList;
import java.util.List;

public class ParseHelper {

    /**
     * Templates only: none of their fields are set here, and each converted record is built from
     * the object that their newInstance returns.
     */
    private final HostInfoEntity hostInfoEntityInstance = new HostInfoEntity();
    private final PhoneEntity phoneEntityInstance = new PhoneEntity();
    private final FollowHistoryEntity followHistoryEntityInstance = new FollowHistoryEntity();
    private final DelegateHistoryEntity delegateHistoryEntityInstance = new DelegateHistoryEntity();

    /**
     * Private, so code outside the class goes through getInstance.
     */
    private ParseHelper() {
    }

    /**
     * The JVM initialises SingletonHolder on its first use, so the instance is created on the
     * first call, and class initialisation makes that happen once even with concurrent callers.
     */
    public static ParseHelper getInstance() {
        return ParseHelper.SingletonHolder.instance;
    }

    /**
     * Appends to the caller's list when one is given, keeping its existing entries, and otherwise
     * allocates a new list sized to the page. Either way the returned list is the one filled,
     * which is why the result must be used. A null paginationVo or voList throws
     * NullPointerException before anything is added, and an empty voList returns items unchanged
     * or an empty new list. Example: items holding 20 entries plus a page of 10 beans gives one
     * list of 30.
     */
    @CheckResult
    public List<HostInfoEntity> parseHostInfosToEntities(final PaginationVo<HostInfoDetailBean> paginationVo,
            List<HostInfoEntity> items) {
        final List<HostInfoDetailBean> voList = paginationVo.voList;
        if (items == null) {
            items = new ArrayList<>(voList.size());
        }
        for (final HostInfoDetailBean hostInfo : voList) {
            // 业主信息
            final HostInfoEntity hostInfoEntityClone = this.hostInfoEntityInstance.newInstance();
            hostInfoEntityClone.setOwnerId(hostInfo.ownerId);
            hostInfoEntityClone.setHouseId(hostInfo.houseId);
            // 房源信息
            hostInfoEntityClone.setCommunityName(hostInfo.communityName);
            hostInfoEntityClone.setBuildingName(hostInfo.buildingName);
            hostInfoEntityClone.setUnitName(hostInfo.unitName);
            hostInfoEntityClone.setHouseName(hostInfo.houseName);
            hostInfoEntityClone.setRoomCount(hostInfo.roomCount);
            hostInfoEntityClone.setLivingRoomCount(hostInfo.livingroomCount);
            hostInfoEntityClone.setKitchenCount(hostInfo.kitchenCount);
            hostInfoEntityClone.setToiletCount(hostInfo.toiletCount);
            hostInfoEntityClone.setLocationString(hostInfo.locationStr);
            hostInfoEntityClone.setOwnerName(hostInfo.ownerName);
            hostInfoEntityClone.setRoomTypeString(hostInfo.roomTypeStr);
            hostInfoEntityClone.setHouseArea(hostInfo.houseArea);
            hostInfoEntityClone.setOrientationString(hostInfo.orientationStr);
            // These counts come from the bean's own count fields, not from the sizes of the lists
            // built below, so the two can differ.
            hostInfoEntityClone.setFollowCount(hostInfo.followHistoryCount);
            hostInfoEntityClone.setDelegateCount(hostInfo.delegateHistoryCount);
            hostInfoEntityClone.setHistoryDelegate(hostInfo.delegateString);
            hostInfoEntityClone.setCallType(hostInfo.callType);
            hostInfoEntityClone.setFloorString(hostInfo.floorString);

            // 电话
            List<PhoneEntity> phoneEntities = new ArrayList<>();
            final List<HostInfoDetailBean.HostPhone> hostPhones = hostInfo.getHostPhones();
            if (hostPhones != null) {
                for (final HostInfoDetailBean.HostPhone hostPhone : hostPhones) {
                    final PhoneEntity phoneEntityClone = this.phoneEntityInstance.newInstance();

                    phoneEntityClone.setSecretPhone(hostPhone.secretPhone);
                    phoneEntityClone.setSignPhone(hostPhone.signPhone);
                    phoneEntityClone.setStatus(hostPhone.status);
                    phoneEntityClone.setShield(hostPhone.shield);
                    phoneEntityClone.setShieldReason(hostPhone.shieldReason);
                    phoneEntityClone.setCallRecordId(hostPhone.callRecordId);
                    phoneEntities.add(phoneEntityClone);
                }
            }
            hostInfoEntityClone.setPhoneEntities(phoneEntities);

            // 跟进历史
            final List<FollowHistoryEntity> followHistoryEntities = new ArrayList<>(
                    hostInfo.followHistoryCount != null ? hostInfo.followHistoryCount : 10);
            // The list above is presized from followHistoryCount, or 10 when that count is null;
            // capacity is only a hint, so a count of 3 gives room for 3 but the list still grows
            // if more histories arrive. A null history list leaves it empty.
            final List<HostInfoDetailBean.FollowHistory> followHistories = hostInfo.getFollowHistories();
            if (followHistories != null) {
                for (final HostInfoDetailBean.FollowHistory followHistory : followHistories) {
                    final FollowHistoryEntity followHistoryEntityClone = this.followHistoryEntityInstance
                            .newInstance();

                    followHistoryEntityClone.setOwnerId(followHistory.ownerId);
                    followHistoryEntityClone.setPhone(followHistory.ownerPhoneNumber);
                    followHistoryEntityClone.setDate(followHistory.createdData);
                    followHistoryEntityClone.setTime(followHistory.createdTime);
                    followHistoryEntityClone.setName(followHistory.createdName);
                    followHistoryEntityClone.setDescription(followHistory.FollowDescription);
                    followHistoryEntityClone.setTag(followHistory.FollowTag);
                    followHistoryEntityClone.setRecordUrl(followHistory.recordUrl);
                    followHistoryEntityClone.setRecordTime(followHistory.recordTime);
                    followHistoryEntities.add(followHistoryEntityClone);
                }
            }
            hostInfoEntityClone.setFollowHistoryEntities(followHistoryEntities);

            // 委托历史
            final List<DelegateHistoryEntity> delegateHistoryEntities = new ArrayList<>(
                    hostInfo.delegateHistoryCount != null ? hostInfo.delegateHistoryCount : 10);
            // Sized the same way as the follow list, from delegateHistoryCount with 10 as the
            // fallback; a null delegate list leaves it empty.
            final List<HostInfoDetailBean.DelegateHistory> delegateHistories = hostInfo.getDelegateHistories();
            if (delegateHistories != null) {
                for (final HostInfoDetailBean.DelegateHistory delegateHistory : delegateHistories) {
                    final DelegateHistoryEntity delegateHistoryEntityClone = this.delegateHistoryEntityInstance
                            .newInstance();

                    delegateHistoryEntityClone.setCode(delegateHistory.delegateCode);
                    delegateHistoryEntityClone.setType(delegateHistory.delegateType);
                    delegateHistoryEntityClone.setTime(delegateHistory.delegateTime);
                    delegateHistoryEntityClone.setPrice(delegateHistory.delegatePrice);
                    delegateHistoryEntityClone.setStatus(delegateHistory.delegateStatus);
                    delegateHistoryEntities.add(delegateHistoryEntityClone);
                }
            }
            hostInfoEntityClone.setDelegateHistoryEntities(delegateHistoryEntities);

            // 平铺加入
            items.add(hostInfoEntityClone);
        }

        return items;
    }

    static class SingletonHolder {

        /**
         * Lives in the nested class so it is built only when getInstance first touches
         * SingletonHolder.
         */
        private static ParseHelper instance = new ParseHelper();
    }
}
