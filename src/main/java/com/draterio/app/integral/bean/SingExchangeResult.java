/*
 * Sign-in streak exchange reply: a SingExchangeData holding the reward tiers, with code, message
 * and full_message. In the sample the tiers run by continuousDay 1, 3, 5, 7, 9, 11, 14 and 21.
 * Some tiers omit keys such as continuousPerspective, which leaves those int fields at 0.
 * continuousCoupon is sometimes "" and sometimes a comma list such as "73,7".
 */
package com.draterio.app.integral.bean;

/**
 * 连签兑换信息
 */
public class SingExchangeResult {


    /**
     * data : {"list":[{"goldenEggActivityCode":"1148192530286940160","continuousDay":1,"continuousGoldenEgg":0,"continuousCoupon":"73,7","continuousAward":10},{"goldenEggActivityCode":"1153536281572593664","continuousDay":3,"continuousPerspective":1,"continuousCueCard":1,"continuousCoupon":"75,76","continuousAward":100},{"goldenEggActivityCode":"1160108655559663616","continuousDay":5,"continuousGoldenEgg":63,"continuousCoupon":"84,88","continuousAward":10},{"goldenEggActivityCode":"1160109016707072000","continuousDay":7,"continuousGoldenEgg":45,"continuousGoldenEgg":63,"continuousCoupon":"86,89","continuousAward":10},{"goldenEggActivityCode":"1160109299730182144","continuousDay":9,"continuousPerspective":2,"continuousCueCard":2,"continuousCoupon":"88","continuousAward":10},{"goldenEggActivityCode":"1165391643914387456","continuousDay":11,"continuousGoldenEgg":11,"continuousCoupon":"","continuousAward":10},{"goldenEggActivityCode":"1165392195379650560","continuousDay":14,"continuousPerspective":3,"continuousCueCard":3,"continuousCoupon":"","continuousAward":100},{"goldenEggActivityCode":"1165801279371657216","continuousDay":21,"continuousGoldenEgg":12,"continuousCoupon":"","continuousAward":100}]}
     * code : 0
     * message : success
     */
    public SingExchangeData data;
    /**
     * The sample reports code 0 with message success, unlike the replies that use 1 for success.
     */
    public int code;
    public String message;
    public String full_message;
}
