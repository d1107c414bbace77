/* Stand-in for the app's backend (not served here): the route table. Each path is the key the app
 * sends (opaque strings, used as they are); each route reads the request the caller builds and
 * answers, from the server's state, the data the caller's parser expects. */
package backend;

import com.lannelio.woodata.entities.NearbyBean;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.VideoBean;
import com.lannelio.woodata.entities.response.AllowCallRe;
import com.lannelio.woodata.entities.response.AudioVideoRe;
import com.lannelio.woodata.entities.response.BackInterceptRe;
import com.lannelio.woodata.entities.response.BindRe;
import com.lannelio.woodata.entities.response.BlissRetentionRsp;
import com.lannelio.woodata.entities.response.BlockUserInfoBeanRe;
import com.lannelio.woodata.entities.response.ClientMatchRe;
import com.lannelio.woodata.entities.response.ConsumeStoneByPrivatePhotoRsp;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2ItemRe;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2Re;
import com.lannelio.woodata.entities.response.CountryRe;
import com.lannelio.woodata.entities.response.CreateOrderRe;
import com.lannelio.woodata.entities.response.CreateOrderV2Re;
import com.lannelio.woodata.entities.response.DiamondEnoughRe;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.entities.response.FreeMsgNumRe;
import com.lannelio.woodata.entities.response.GetBindAuchorRe;
import com.lannelio.woodata.entities.response.GetIsSendMsgRsp;
import com.lannelio.woodata.entities.response.GetMyPresentRps;
import com.lannelio.woodata.entities.response.GetPrivateImageConfigRsp;
import com.lannelio.woodata.entities.response.GetRandomUser4Banner;
import com.lannelio.woodata.entities.response.GetVipRe;
import com.lannelio.woodata.entities.response.GiftDetail;
import com.lannelio.woodata.entities.response.GiftRe;
import com.lannelio.woodata.entities.response.GoodsRe;
import com.lannelio.woodata.entities.response.GoogleRe;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.entities.response.LevelData;
import com.lannelio.woodata.entities.response.LevelTableRsp;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.entities.response.MacyRe;
import com.lannelio.woodata.entities.response.ModifyUserIcon;
import com.lannelio.woodata.entities.response.MyImageRe;
import com.lannelio.woodata.entities.response.MyLevelRe;
import com.lannelio.woodata.entities.response.NeedUploadAvatarRsp;
import com.lannelio.woodata.entities.response.OpenMatchRe;
import com.lannelio.woodata.entities.response.OtherImageRe;
import com.lannelio.woodata.entities.response.OtherVideoRe;
import com.lannelio.woodata.entities.response.RegisterGuideRe;
import com.lannelio.woodata.entities.response.SendGiftRe;
import com.lannelio.woodata.entities.response.ShowThirdLoginRsp;
import com.lannelio.woodata.entities.response.SystemMsgRe;
import com.lannelio.woodata.entities.response.TeamMsgRe;
import com.lannelio.woodata.entities.response.TransactionReminderRsp;
import com.lannelio.woodata.entities.response.TranslateResponse;
import com.lannelio.woodata.entities.response.UserFollowRe;
import com.lannelio.woodata.entities.response.UserGiftBean;
import com.lannelio.woodata.entities.response.UserGiftsRe;
import com.lannelio.woodata.entities.response.UserScoreRe;
import com.lannelio.woodata.entities.response.UserVideoStrategyRe;
import com.lannelio.woodata.entities.vmbean.RateTagBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Account;
import backend.BackendServer.Fail;

final class Routes {
    interface Handler {
        Object handle(Call c) throws Fail;
    }

    private final BackendServer s;
    private final Map<String, Handler> table = new HashMap<>();

    Handler get(String path) {
        return table.get(path);
    }

    private void route(String path, Handler handler) {
        table.put(path, handler);
    }

    Routes(BackendServer server) {
        this.s = server;

        // ---- (1) login ----

        // LoginIndexActivity.onCreate -> ThirdLoginInfoCallback: Any() -> ShowThirdLoginRsp (which logins to show)
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/Ef95517m5e8moPb7lZn1yLI4TIokRwlVHGtS_kYuAM0=", c -> {
            ShowThirdLoginRsp rsp = new ShowThirdLoginRsp();
            rsp.google = s.switches.contains("googleLogin");
            return rsp;
        });
        // app/login/LoginController.login: AccountLoginReq{account, password} -> LoginRe
        route("/user/accountLogin", c -> {
            String name = c.str("account");
            for (Account a : s.accounts.values()) {
                if (name != null && (name.equals(a.user.account) || name.equals(a.id()))) {
                    if (a.password != null && a.password.equals(c.str("password"))) {
                        return login(a);
                    }
                    break;
                }
            }
            throw new Fail(BackendServer.LOGIN_FAILED, "account or password incorrect");
        });
        // ui/one_register/OneRegisterActivity.onRegisterClick: OneRegisterReq{age, gender, aaid} -> LoginRe
        route("/user/oneRegister", c -> {
            int age = c.integer("age", 0);
            if (age <= 0) {
                throw new Fail(BackendServer.FAIL, "age missing");
            }
            Account a = s.newAccount(null, null, null);
            a.guest = true;
            a.user.age = age;
            a.user.gender = c.str("gender");
            a.user.nickname = "Guest" + a.user.userId;
            return login(a);
        });
        // LoginIndexActivity.loginWithGoogle -> GoogleLoginCallback: GoogleLoginReq{idToken, aaid} -> LoginRe
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/ai_CqJvYF0ruiBS5sxRqHDfvfSzO5al02-1VNF5Bal0=", c -> {
            String googleId = s.googleTokens.get(c.need("idToken"));
            if (googleId == null) {
                throw new Fail(BackendServer.LOGIN_FAILED, "google token rejected");
            }
            for (Account a : s.accounts.values()) {
                if (googleId.equals(a.googleId)) {
                    return login(a);
                }
            }
            Account a = s.newAccount(null, null, null);
            a.googleId = googleId;
            return login(a);
        });
        // LoginIndexActivity.FacebookLoginCallbackImpl -> FacebookLoginCallback: FacebookReq{facebookId, accessToken, aaid} -> LoginRe
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/hV91oTsEFYVyYj2rhLO5JAg1ymKHIhDd5lEPWyGKSVk=", c -> {
            String facebookId = s.facebookTokens.get(c.need("accessToken"));
            if (facebookId == null || !facebookId.equals(c.str("facebookId"))) {
                throw new Fail(BackendServer.LOGIN_FAILED, "facebook token rejected");
            }
            for (Account a : s.accounts.values()) {
                if (facebookId.equals(a.facebookId)) {
                    return login(a);
                }
            }
            Account a = s.newAccount(null, null, null);
            a.facebookId = facebookId;
            return login(a);
        });
        // ui/login/CompleteUserInfoActivity (SAVE_USER_PATH) and ClickDispatcher (edit info -> UserInfoHttpListener):
        // UserBean -> nothing (Object)
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/xZMLj0mfNWYvPrm6A0Pea9CbayFE1QqWBKC_F2Zbplk=", c -> {
            Account me = c.me();
            UserBean in = s.gson.fromJson(c.json, UserBean.class);
            if (in == null) {
                throw new Fail(BackendServer.FAIL, "profile missing");
            }
            UserBean u = me.user;
            if (in.nickname != null) u.nickname = in.nickname;
            if (in.icon != null) u.icon = in.icon;
            if (in.sign != null) u.sign = in.sign;
            if (in.gender != null) u.gender = in.gender;
            if (in.age > 0) u.age = in.age;
            if (in.height > 0) u.height = in.height;
            if (in.weight > 0) u.weight = in.weight;
            if (in.birthday != 0) u.birthday = in.birthday;
            if (in.job != null) u.job = in.job;
            if (in.concept != null) u.concept = in.concept;
            if (in.purpose != null) u.purpose = in.purpose;
            if (in.country != null) u.country = in.country;
            if (in.city != null) u.city = in.city;
            return null;
        });
        // ClickDispatcher (SetAvatarActivity -> LoginFlow) and userinfo/AvatarPickCallback -> IconUploadListener:
        // multipart field "icon" -> ModifyUserIcon
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/FYy-hSGaThtx5pFzHtnxJAZYuSrjYxOcnYepCOcSx7o=", c -> {
            Account me = c.me();
            String url = upload(c, "icon");
            me.user.icon = url;
            me.user.smallIcon = url;
            me.user.middleIcon = url;
            ModifyUserIcon re = new ModifyUserIcon();
            re.icon = url;
            return re;
        });
        // UserInformationViewModel.loadUserInfo: Object -> UserBean (the caller)
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/cdUlwQWPuRwNobXCb99odg==", c -> view(c.me(), c.me()));
        // ui/setting/SetPasswordActivity: {password} -> nothing
        route("/user/setPassword", c -> {
            Account me = c.me();
            me.password = c.need("password");
            return null;
        });
        // ui/setting/ChangePwdActivity: {oldPassword, newPassword} -> nothing
        route("/user/changePassword", c -> {
            Account me = c.me();
            if (me.password == null || !me.password.equals(c.str("oldPassword"))) {
                throw new Fail(BackendServer.FAIL, "old password incorrect");
            }
            me.password = c.need("newPassword");
            me.pwModified = true;
            return null;
        });

        // ---- (2) home tabs ----

        // ui/main/IndexViewModel.loadCountries: LangReq{language} -> List<CountryRe>
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/Tj7FEJbnMMu8LHITUU25fVgUYpv9WK_9qf-u0LA-zag=", c -> {
            List<CountryRe> list = new ArrayList<>();
            for (BackendServer.Country country : s.countries) {
                CountryRe re = new CountryRe();
                re.label = country.name;
                re.value = country.code;
                list.add(re);
            }
            return list;
        });
        // ui/prevalent/PrevalentViewModel.loadPopularList: PrevalentReq{pageNum, pageSize, country} -> List<UserBean>
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/stmnB2rYnaeHojL9eSKxtVgUYpv9WK_9qf-u0LA-zag=", c -> {
            Account me = c.me();
            String country = c.str("country");
            List<UserBean> list = new ArrayList<>();
            for (Account a : others(me)) {
                if (country == null || country.isEmpty() || country.equals(a.user.country)) {
                    list.add(view(me, a));
                }
            }
            return page(list, c.integer("pageNum", 1), c.integer("pageSize", 20));
        });
        // ui/prevalent/PrevalentViewModel (banner): Object -> GetRandomUser4Banner (users not greeted yet)
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/i3ptUyrOc2c8rzeCLCwFjveLIkI_Z2TzuBWSsWSgPOc=", c -> {
            Account me = c.me();
            GetRandomUser4Banner re = new GetRandomUser4Banner();
            re.users = new ArrayList<>();
            for (Account a : others(me)) {
                if (!me.greeted.contains(a.id()) && re.users.size() < 9) {
                    re.users.add(view(me, a));
                }
            }
            re.allowBatchHi = !re.users.isEmpty() && !me.batchGreeted;
            return re;
        });
        // util/CountryItemClickListener.onConfirm (BATCH_SAY_HI_PATH): Object -> HelloRe; greets the
        // banner's users, once (27 after)
        route("/user/batchSayHi", c -> {
            Account me = c.me();
            if (me.batchGreeted) {
                throw new Fail(BackendServer.ALREADY_GREETED, "batch already sent");
            }
            int n = 0;
            for (Account a : others(me)) {
                if (n < 9 && me.greeted.add(a.id())) {
                    n++;
                }
            }
            me.batchGreeted = true;
            return new HelloRe();
        });
        // app/nearby/NearbyFragment.loadNearby: NearbyRequest{size} -> List<NearbyBean> (same country first)
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/UHs0YTaDwQcbkn-dFzRi4ovFX2v0QQRAWxlgQZGJdSg=", c -> {
            Account me = c.me();
            List<NearbyBean> near = new ArrayList<>();
            List<NearbyBean> far = new ArrayList<>();
            for (Account a : others(me)) {
                NearbyBean b = s.gson.fromJson(s.gson.toJson(view(me, a)), NearbyBean.class);
                boolean sameCountry = me.user.country != null && me.user.country.equals(a.user.country);
                (sameCountry ? near : far).add(b);
            }
            near.addAll(far);
            return near.subList(0, Math.min(near.size(), c.integer("size", 50)));
        });
        // ui/main/MainActivity (quick match animation) -> MainListCallback: MatchingAnchorsReq{size} -> List<ClientMatchRe>
        route("/6N3yxvVRhzWoBQbwVWBq_w==/UHs0YTaDwQcbkn-dFzRi4ovFX2v0QQRAWxlgQZGJdSg=", c -> {
            Account me = c.me();
            List<ClientMatchRe> list = new ArrayList<>();
            for (Account a : others(me)) {
                if (a.user.online && list.size() < c.integer("size", 100)) {
                    ClientMatchRe re = new ClientMatchRe();
                    re.smallIcon = a.user.smallIcon;
                    list.add(re);
                }
            }
            return list;
        });
        // ui/main/VideoViewModel.loadData: PageReq{pageNum, pageSize (15)} -> List<VideoBean>
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/drcrIb-dJagFaG6NGa6MbXsrwirB8qMlfugobm2W168=", c -> {
            Account me = c.me();
            List<Account> visible = others(me);
            List<VideoBean> list = new ArrayList<>();
            for (VideoBean v : s.videos) {
                Account owner = s.accounts.get(v.user.userStringId);
                if (visible.contains(owner) && !me.dislikedVideos.contains(v.videoId)) {
                    VideoBean out = new VideoBean();
                    out.videoId = v.videoId;
                    out.videoUrl = v.videoUrl;
                    out.coverUrl = v.coverUrl;
                    out.user = view(me, owner);
                    list.add(out);
                }
            }
            return page(list, c.integer("pageNum", 1), c.integer("pageSize", 15));
        });
        // Say hi: PrevalentFragment.GreetCallback, NearbyItemClickListener, VideoFragment, ItInfoViewModel.sayHi (SAY_HI_PATH):
        // OnlyUserStringId{userStringId} -> HelloRe; 27 = already greeted, 14 = free greetings used up
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/20pGgBpOvWlih7c1EQwy1A==", c -> {
            Account me = c.me();
            Account to = c.user("userStringId");
            if (me.greeted.contains(to.id())) {
                throw new Fail(BackendServer.ALREADY_GREETED, "already greeted");
            }
            if (!me.isVip() && me.greetingsSent >= BackendServer.FREE_GREETINGS) {
                throw new Fail(BackendServer.GREETINGS_USED_UP, "free greetings used up");
            }
            me.greeted.add(to.id());
            me.greetingsSent++;
            return new HelloRe();
        });
        // ApiClient.matchClient (ui/match/MatchCallActivity): ClientMatchReq{filterIndex 0 all, 1 female, 2 male}
        // -> ClientMatchRe (an online, free user of that gender)
        route("/6N3yxvVRhzWoBQbwVWBq_w==/3DTCppR5RQ2vHkKToICKmw==", c -> {
            Account me = c.me();
            int filter = c.integer("filterIndex", 0);
            for (Account a : others(me)) {
                if (a.user.online && !a.user.busy && (filter == 0 || (filter == 1 ? "2" : "1").equals(a.user.gender))) {
                    ClientMatchRe re = new ClientMatchRe();
                    re.smallIcon = a.user.smallIcon;
                    re.imId = a.user.imId;
                    return re;
                }
            }
            throw new Fail(BackendServer.FAIL, "nobody to match");
        });
        // ui/main/MainActivity.initQuickMatch -> OpenMatchCallback / OpenMatchExtraCallback:
        // OpenMatchRq{userId, type "2" match tab, "3" quick match} -> OpenMatchRe when open, a failure when closed
        route("/6N3yxvVRhzWoBQbwVWBq_w==/bn3IphNUPEUgeDYu0SZ6KQ==", c -> {
            c.me();
            String name = "3".equals(c.str("type")) ? "quickMatch" : "openMatch";
            if (!s.switches.contains(name)) {
                throw new Fail(BackendServer.FAIL, name + " closed");
            }
            return new OpenMatchRe();
        });
        // app/support/VipManager.requestVipInfo -> VipInfoListener: Object -> GetVipRe
        route("/x3L6n_NEc4iuPsPGQilT1g==/HqE74sw1Jeh_Ydb7AUJRO50MWssGNcYaZ0WCluhpg1I=", c -> {
            Account me = c.me();
            GetVipRe re = new GetVipRe();
            re.isMember = me.isVip();
            re.outTime = me.vipUntil;
            return re;
        });
        // ui/vip/DiamondActivity (BALANCE_PATH) and GiftPanel ON_RESUME -> GiftBalanceCallback: Object -> DiamondRe
        route("/x3L6n_NEc4iuPsPGQilT1g==/A4FbE1FrAMzdUttnArwaHQZYuSrjYxOcnYepCOcSx7o=", c -> {
            DiamondRe re = new DiamondRe();
            re.stone = c.me().stone;
            return re;
        });
        // woochat GiftPanel -> GiftListCallback: GiftsReq{language, type} -> List<GiftRe>
        route("/x3L6n_NEc4iuPsPGQilT1g==/S0a-6hmAImrtoJUZ5Vsx0g==", c -> {
            c.me();
            return new ArrayList<>(s.gifts.values());
        });
        // app/support/RequestManager (send gift) -> SendGiftCallback: SendGiftReq{userStringId, giftId} -> SendGiftRe; 9 = not enough diamonds
        route("/x3L6n_NEc4iuPsPGQilT1g==/HQGRwN2obPHVwv71M9MqvA==", c -> {
            Account me = c.me();
            Account to = c.user("userStringId");
            GiftRe gift = s.gifts.get(c.str("giftId"));
            if (gift == null) {
                throw new Fail(BackendServer.FAIL, "no such gift");
            }
            charge(me, gift.price);
            to.score += gift.price;
            s.giftRecords.add(new BackendServer.GiftRecord(me.id(), to.id(), gift));
            SendGiftRe re = new SendGiftRe();
            re.giftId = gift.id.matches("\\d+") ? Long.valueOf(gift.id) : null;
            re.iconUrl = gift.image != null ? gift.image : "";
            re.diamond = gift.price;
            re.integral = (long) gift.price;
            re.userGiftName = gift.name;
            re.anchorGiftName = gift.name;
            re.userGiftDesc = gift.name;
            re.anchorGiftDesc = gift.name;
            re.dynamicEffects = "";
            return re;
        });
        // utils/FollowManager.follow and ClickDispatcher (call screen follow): FollowReq{userStringId} -> nothing
        route("/6OBrfRkt0gAmzTYDPL6qHQ==/SxDrS7fl0f3eWiorR1asmw==", c -> {
            c.me().following.add(c.user("userStringId").id());
            return null;
        });
        // utils/FollowManager.unfollow: FollowReq{userStringId} -> nothing
        route("/6OBrfRkt0gAmzTYDPL6qHQ==/oBFGrFlzbcAjBKCA9rHmGQ==", c -> {
            c.me().following.remove(c.user("userStringId").id());
            return null;
        });
        // app/follow/FollowFragment -> FollowHttpListener: UserRelationReq{page, size, type "friends"|"fans"|other = follows} -> List<UserBean>
        route("/6OBrfRkt0gAmzTYDPL6qHQ==/n2WNIUkJdM2GKYcc_-CW5w==", c -> {
            Account me = c.me();
            String type = c.str("type");
            List<UserBean> list = new ArrayList<>();
            for (Account a : s.accounts.values()) {
                boolean iFollow = me.following.contains(a.id());
                boolean followsMe = a.following.contains(me.id());
                boolean in = "fans".equals(type) ? followsMe : "friends".equals(type) ? iFollow && followsMe : iFollow;
                if (a != me && in) {
                    list.add(view(me, a));
                }
            }
            return page(list, c.integer("page", 1), c.integer("size", 20));
        });
        // app/ui/dispatch/ViewClickListener (match call) -> RequestResult: DiamondEnoughReq{type, stringId, match} -> DiamondEnoughRe
        route("/x3L6n_NEc4iuPsPGQilT1g==/QrgDpefF3jutgjx_-iRmBw==", c -> {
            DiamondEnoughRe re = new DiamondEnoughRe();
            re.enough = c.me().stone >= price(c.str("type"));
            return re;
        });
        // ApiClient.allowCall (profile, nearby, popular, video, chat, call screens): AllowCallReq{imId, type} -> AllowCallRe
        route("/x3L6n_NEc4iuPsPGQilT1g==/mxl2jigMFIUgKlLeF1T8vwZYuSrjYxOcnYepCOcSx7o=", c -> {
            Account me = c.me();
            Account to = s.byImId(c.str("imId"));
            if (to == null) {
                throw new Fail(BackendServer.FAIL, "no such user");
            }
            AllowCallRe re = new AllowCallRe();
            re.member = me.isVip();
            re.enough = me.stone >= price(c.str("type"));
            re.allowCall = re.member && re.enough && !to.blocked.contains(me.id());
            re.anchorId = to.user.userId;
            re.anchorAccid = to.boundAnchorImId != null ? to.boundAnchorImId : to.user.imId;
            return re;
        });
        // ItInfoViewModel.requestAudioVideo: AudioVideoReq{stringId, type} -> List<AudioVideoRe> (price of that call type, of all without one)
        route("/x3L6n_NEc4iuPsPGQilT1g==/tbWbPe3Y-s106ZNul8od8eFrgxNnUhYfVMtZq0Jm4X5UKN7RcjCQw888WKVU4ZQy", c -> {
            c.me();
            String type = c.str("type");
            List<AudioVideoRe> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : s.callPrices.entrySet()) {
                if (type == null || type.isEmpty() || type.equals(e.getKey())) {
                    AudioVideoRe re = new AudioVideoRe();
                    re.type = e.getKey();
                    re.cost = e.getValue();
                    list.add(re);
                }
            }
            return list;
        });
        // ApiClient.consumeDiamond (calnotix/CalnoTixHelper, invite to an offline callee): ConsumeDiamondReq{remark, channelName}
        // sent as text -> nothing; charges the price of the call type the remark names (none for another remark)
        route("/x3L6n_NEc4iuPsPGQilT1g==/RsrKeP6O94V19C_uXGDvbg==", c -> {
            Account me = c.me();
            String remark = c.str("remark");
            int diamonds = price(remark);
            charge(me, diamonds);
            s.consumptions.add(new BackendServer.Consumption(me.id(), remark, c.str("channelName"), diamonds));
            return null;
        });

        // ---- (3) the rest ----

        // Pay types: ui/vip/VipActivity + DiamondActivity (PAY_LIST_PATH), GoodsFetchListener, MainActivity -> PayListIconCallback:
        // Object -> List<PayListRe>
        route("/x3L6n_NEc4iuPsPGQilT1g==/6t4euKLvI_dyAp8lMA0Gxg==", c -> new ArrayList<>(s.payTypes));
        // ui/vip/VipActivity -> VipListErrorListener: Object -> List<GoodsRe>
        route("/vip/goodsList", c -> goods(s.vipGoods.values()));
        // ui/vip/DiamondActivity -> VipListErrorListener: Object -> List<GoodsRe>
        route("/diamond/goodsList", c -> goods(s.diamondGoods.values()));
        // ui/vip/VipActivity: Object -> BackInterceptRe
        route("/vip/backIntercept", c -> backIntercept("vipBackIntercept"));
        // ui/vip/DiamondActivity: Object -> BackInterceptRe
        route("/diamond/backIntercept", c -> backIntercept("diamondBackIntercept"));
        // ui/vip/VipViewModel.createOrder -> OrderCreatedListener: CreateOrderReq{goodsId, payType, aaid} -> CreateOrderRe
        route("/vip/createOrder", c -> {
            BackendServer.Order order = newOrder(c);
            CreateOrderRe re = new CreateOrderRe();
            re.orderId = order.orderId;
            re.goodsId = order.goods.re.id;
            re.dollar = order.goods.re.dollar;
            return re;
        });
        // ui/vip/VipViewModel.createOrderV2 (a pay type other than Google Play) -> OrderCreatedV2Listener:
        // CreateOrderReq{goodsId, payType, aaid} -> CreateOrderV2Re{payUrl}: the provider's page of the order (not served)
        route("/vip/createOrderV2", c -> {
            BackendServer.Order order = newOrder(c);
            CreateOrderV2Re re = new CreateOrderV2Re();
            re.payUrl = s.host + "/pay/" + order.orderId;
            return re;
        });
        // billing/PaymentManager.onPurchasesUpdated -> PurchaseVerifyListener: {orderId, productId, purchaseToken,
        // signature} -> GoogleRe{result 1}; the order must be the caller's and for that product. It pays the order.
        route("/vip/verifyGooglePay", c -> {
            Account me = c.me();
            BackendServer.Order order = s.orders.get(c.str("orderId"));
            if (order == null || !order.userStringId.equals(me.id()) || !order.goods.re.id.equals(c.str("productId"))
                    || !BackendServer.notEmpty(c.str("purchaseToken"))) {
                throw new Fail(BackendServer.FAIL, "purchase not verified");
            }
            s.payOrder(order.orderId);
            GoogleRe re = new GoogleRe();
            re.result = 1;
            return re;
        });
        // ui/main/MainActivity -> MainReminderCallback: Object -> TransactionReminderRsp
        route("/x3L6n_NEc4iuPsPGQilT1g==/7VhBjTjuYTGda5TJa2UW1ClDoesHWM0FduQzJFGvxvE=", c -> {
            c.me();
            TransactionReminderRsp re = new TransactionReminderRsp();
            re.showFlag = s.switches.contains("transactionReminder");
            re.tradeWarningWords = s.texts.get("tradeWarning");
            re.showTime = System.currentTimeMillis();
            return re;
        });
        // ui/main/MainActivity -> RegisterGuideListener: Object -> RegisterGuideRe (users online now),
        // once an account: later starts get no guide
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/tbxrPVID4rh9ZFC61-SP0buu2OWMJzgDOeiMPa5CVGw=", c -> {
            Account me = c.me();
            if (me.guided) {
                return null;
            }
            me.guided = true;
            RegisterGuideRe re = new RegisterGuideRe();
            re.title = s.texts.get("registerGuideTitle");
            re.content = s.texts.get("registerGuideContent");
            re.users = new ArrayList<>();
            for (Account a : others(me)) {
                if (a.user.online && re.users.size() < 6) {
                    re.users.add(view(me, a));
                }
            }
            return re;
        });
        // ui/main/MainActivity.onResume -> MainBooleanListener: Any() -> Boolean (a guest with nothing linked is reminded to link)
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/fBeNL_CK7n0UyEL9QwvYAm4qmxquj6k_QUjmkP7Z0Po=", c -> {
            Account me = c.me();
            return me.guest && me.facebookId == null && me.googleId == null && me.phone == null;
        });
        // ui/main/MainActivity (back key) -> RetentionListener: Object -> BlissRetentionRsp (someone online not greeted yet)
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/4qSTVzUF-RQQBH1gAToEPwiWBIuaSvTigjFWEyPRo6k=", c -> {
            Account me = c.me();
            for (Account a : others(me)) {
                if (a.user.online && !me.greeted.contains(a.id())) {
                    BlissRetentionRsp re = new BlissRetentionRsp();
                    re.retentionText = s.texts.get("retention");
                    re.userDetail = view(me, a);
                    return re;
                }
            }
            throw new Fail(BackendServer.FAIL, "nobody to show");
        });
        // ui/userinfo/ItInfoViewModel.loadUser (USER_INFO_PATH) -> UserInfoCallback: ItInfoReq{userStringId} -> UserBean; counts a visit
        route("/user/info", c -> {
            Account me = c.me();
            Account a = c.user("userStringId");
            if (a != me) {
                a.visitors.remove(me.id());
                a.visitors.add(0, me.id());
            }
            return view(me, a);
        });
        // ui/userinfo/ItInfoViewModel.loadUser (IMAGES_PATH) -> OtherImageCallback: ItInfoReq{userStringId} -> List<OtherImageRe>
        route("/user/images", c -> {
            c.me();
            List<OtherImageRe> list = new ArrayList<>();
            for (MyImageRe image : c.user("userStringId").images) {
                OtherImageRe re = new OtherImageRe();
                re.imageUrl = image.imageUrl;
                re.thumbUrl = image.thumbUrl;
                list.add(re);
            }
            return list;
        });
        // ui/userinfo/ItInfoViewModel.loadUser (VIDEOS_PATH) -> OtherVideoCallback: ItInfoReq{userStringId} -> List<OtherVideoRe>
        route("/user/videos", c -> {
            c.me();
            String id = c.user("userStringId").id();
            List<OtherVideoRe> list = new ArrayList<>();
            for (VideoBean v : s.videos) {
                if (v.user.userStringId.equals(id)) {
                    OtherVideoRe re = new OtherVideoRe();
                    re.videoUrl = v.videoUrl;
                    re.coverUrl = v.coverUrl;
                    list.add(re);
                }
            }
            return list;
        });
        // ui/userinfo/ItInfoViewModel.loadUser (SCORE_PATH) -> UserScoreCallback: ItInfoReq{userStringId} -> UserScoreRe
        // (the average rating and each tag given with its count)
        route("/user/score", c -> {
            c.me();
            String id = c.user("userStringId").id();
            UserScoreRe re = new UserScoreRe();
            re.tags = new ArrayList<>();
            Map<Integer, UserScoreRe.TagsBean> tags = new LinkedHashMap<>();
            int sum = 0;
            int count = 0;
            for (BackendServer.Rating r : s.ratings) {
                if (r.userStringId.equals(id)) {
                    sum += r.rating;
                    count++;
                    for (Integer tagId : r.tagIds) {
                        UserScoreRe.TagsBean tag = tags.get(tagId);
                        if (tag == null) {
                            tag = new UserScoreRe.TagsBean();
                            tag.name = s.rateTags.get(tagId);
                            tags.put(tagId, tag);
                        }
                        tag.num++;
                    }
                }
            }
            re.score = count == 0 ? 0 : (float) sum / count;
            re.tags.addAll(tags.values());
            return re;
        });
        // ui/userinfo/ItInfoViewModel.loadUser (GIFTS_PATH) -> UserGiftsCallback: ItInfoReq{userStringId} -> UserGiftsRe (per gift)
        route("/user/gifts", c -> {
            c.me();
            String id = c.user("userStringId").id();
            Map<String, UserGiftBean> gifts = new LinkedHashMap<>();
            for (BackendServer.GiftRecord r : s.giftRecords) {
                if (r.to.equals(id)) {
                    UserGiftBean gift = gifts.get(r.gift.id);
                    if (gift == null) {
                        gift = new UserGiftBean();
                        gift.giftName = r.gift.name;
                        gift.giftIcon = r.gift.image;
                        gift.giftPrice = r.gift.price;
                        gifts.put(r.gift.id, gift);
                    }
                    gift.giftNumber++;
                }
            }
            UserGiftsRe re = new UserGiftsRe();
            re.list = new ArrayList<>(gifts.values());
            return re;
        });
        // ui/userinfo/ItInfoViewModel.loadUser (MACY_PATH) -> MacyListCallback: ItInfoReq{userStringId} -> List<MacyRe>
        // (who gave the user gifts, most diamonds first)
        route("/user/intimacy", c -> {
            c.me();
            String id = c.user("userStringId").id();
            Map<String, Integer> given = new LinkedHashMap<>();
            for (BackendServer.GiftRecord r : s.giftRecords) {
                if (r.to.equals(id)) {
                    given.merge(r.from, r.gift.price, Integer::sum);
                }
            }
            List<String> order = new ArrayList<>(given.keySet());
            order.sort((a, b) -> given.get(b) - given.get(a));
            List<MacyRe> list = new ArrayList<>();
            for (String from : order) {
                MacyRe re = new MacyRe();
                re.nickname = s.accounts.get(from).user.nickname;
                re.smallIcon = s.accounts.get(from).user.smallIcon;
                list.add(re);
            }
            return list;
        });
        // ui/vip/VisitorsViewModel -> VisitorsListener: Object -> List<UserBean>
        route("/user/visitors", c -> {
            Account me = c.me();
            List<UserBean> list = new ArrayList<>();
            for (String id : me.visitors) {
                list.add(view(me, s.accounts.get(id)));
            }
            return list;
        });
        // ui/main/UploadPhotoActivity -> BindListListener: Object -> List<MyImageRe>
        route("/user/myImages", c -> new ArrayList<>(c.me().images));
        // ui/main/UploadPhotoListener -> ImageUploadListener: multipart field "image" -> the new MyImageRe
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/8_4gb5yaBRWx_WdZ3-3D2ICSxIlKPvWnYEv7yxOsPjQ=", c -> {
            Account me = c.me();
            String url = upload(c, "image");
            MyImageRe image = new MyImageRe(String.valueOf(me.images.size() + 1), url, url, false);
            me.images.add(image);
            return image;
        });
        // ui/report/ReportActivity (REPORT_IMAGE_PATH): multipart field "image" -> MyImageRe
        route("/user/reportImage", c -> {
            c.me();
            String url = upload(c, "image");
            return new MyImageRe(null, url, url, false);
        });
        // ui/report/ReportActivity.sendReport: ReportReq{userStringId, reason, content, imageUrl, source} -> nothing
        route("/user/report", c -> {
            Account me = c.me();
            s.reports.add(new BackendServer.Report(me.id(), c.user("userStringId").id(), c.str("reason"),
                    c.str("content"), c.str("imageUrl"), c.integer("source", 0)));
            return null;
        });
        // app/adapter/SayHiClickListener (video report menu's block entry) -> UrlRequestListener and ui/userinfo/ItInfoViewModel.block
        // -> RawResponseCallback: ItInfoReq{userStringId} -> nothing; blocks that user
        route("/Ly0D7AyJy0_VTlpFThobSA==/OyRl9Z91LYpFhNea_LBbgQ==", c -> {
            c.me().blocked.add(c.user("userStringId").id());
            return null;
        });
        // app/adapter/VideoActionListener (not interested) -> RetryCallback: DislikeVideoReq{videoId} -> nothing
        route("/Ly0D7AyJy0_VTlpFThobSA==/0vKT0GGT0TMLCDlpPyaSEQ==", c -> {
            c.me().dislikedVideos.add(c.integer("videoId", 0));
            return null;
        });
        // ui/setting/SettingBlocksActivity: Object -> List<BlockUserInfoBeanRe>
        route("/user/blockList", c -> {
            List<BlockUserInfoBeanRe> list = new ArrayList<>();
            for (String id : c.me().blocked) {
                UserBean u = s.accounts.get(id).user;
                BlockUserInfoBeanRe re = new BlockUserInfoBeanRe();
                re.userStringId = u.userStringId;
                re.nickname = u.nickname;
                re.smallIcon = u.smallIcon;
                list.add(re);
            }
            return list;
        });
        // app/callbacks/CallbackDispatcher (blocks list unblock) -> UnblockCallback: UnblockedRe{userStringId} -> nothing
        route("/Ly0D7AyJy0_VTlpFThobSA==/bv1PJ_B9iPRNgUSdosvRKQ==", c -> {
            c.me().blocked.remove(c.str("userStringId"));
            return null;
        });
        // ui/userinfo/UserInfoPage, ui/one_register/OneRegisterActivity, ui/login/CompleteUserInfoActivity:
        // Object -> CountryCallingCodeV2Re (currCountry: the caller's country when logged in)
        route("/user/countryCallingCodes", c -> {
            CountryCallingCodeV2Re re = new CountryCallingCodeV2Re();
            re.countryList = new ArrayList<>();
            Account me = c.token == null ? null : s.tokens.get(c.token);
            for (BackendServer.Country country : s.countries) {
                CountryCallingCodeV2ItemRe item = new CountryCallingCodeV2ItemRe();
                item.countryCode = country.code;
                item.callingCode = country.callingCode;
                re.countryList.add(item);
                if (re.currCountry == null || me != null && country.code.equals(me.user.country)) {
                    re.currCountry = item;
                }
            }
            return re;
        });
        // ui/userinfo/UserInfoPage.sendCode -> SendCodeCallback: {phone, recaptchaToken, recaptchaFailTimes} -> nothing
        route("/user/sendBindPhoneCode", c -> {
            c.me();
            c.need("recaptchaToken");
            s.phoneCodes.put(c.need("phone"), s.newPhoneCode());
            return null;
        });
        // ui/userinfo/BindPhoneClickListener -> BindPhoneCallback: BindPhoneReq{phone, code} -> nothing; 39 = wrong code
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/9NjfNActnwBvcJwLUsia-uFn2loxc2E5gT6HYoay494=", c -> {
            Account me = c.me();
            String phone = c.str("phone");
            String code = s.phoneCodes.get(phone);
            if (code == null || !code.equals(c.str("code"))) {
                throw new Fail(BackendServer.WRONG_CODE, "wrong verification code");
            }
            s.phoneCodes.remove(phone);
            me.phone = phone;
            me.user.phoneVerify = true;
            return null;
        });
        // ui/setting/UserInformationActivity: Object -> List<BindRe> (facebook, google)
        route("/user/bindList", c -> {
            Account me = c.me();
            List<BindRe> list = new ArrayList<>();
            list.add(bind("facebook", me.facebookId != null));
            list.add(bind("google", me.googleId != null));
            return list;
        });
        // ui/setting/UserInformationActivity.onFacebookSuccess: FacebookReq{facebookId, accessToken} -> nothing
        route("/user/bindFacebook", c -> {
            Account me = c.me();
            String facebookId = s.facebookTokens.get(c.need("accessToken"));
            if (facebookId == null || !facebookId.equals(c.str("facebookId"))) {
                throw new Fail(BackendServer.FAIL, "facebook token rejected");
            }
            for (Account a : s.accounts.values()) {
                if (a != me && facebookId.equals(a.facebookId)) {
                    throw new Fail(BackendServer.FAIL, "facebook account linked to another user");
                }
            }
            me.facebookId = facebookId;
            return null;
        });
        // ui/setting/UserInformationActivity.loginWithGoogle: GoogleLoginReq{idToken} -> nothing
        route("/user/bindGoogle", c -> {
            Account me = c.me();
            String googleId = s.googleTokens.get(c.need("idToken"));
            if (googleId == null) {
                throw new Fail(BackendServer.FAIL, "google token rejected");
            }
            for (Account a : s.accounts.values()) {
                if (a != me && googleId.equals(a.googleId)) {
                    throw new Fail(BackendServer.FAIL, "google account linked to another user");
                }
            }
            me.googleId = googleId;
            return null;
        });
        // app/setting/listener/UserInfoClickListener (google) and ClickDispatcher (facebook) -> UnbindListener: UnbindReq{name} -> nothing
        route("/ZWxq5y2wpxJ9o-oFs-kiwg==/m4TxhM2GW4YOxSk1b9a1NjfSRW_3avRXsjojirmUY98=", c -> {
            Account me = c.me();
            String name = c.str("name");
            if ("facebook".equals(name)) {
                me.facebookId = null;
            } else if ("google".equals(name)) {
                me.googleId = null;
            } else {
                throw new Fail(BackendServer.FAIL, "unknown link");
            }
            return null;
        });
        // ui/setting/MyLevelActivity: Object -> MyLevelRe
        route("/user/myLevel", c -> {
            MyLevelRe re = new MyLevelRe();
            re.level = s.levelOf(c.me().score);
            return re;
        });
        // ui/main/OwnFragment (FOLLOW_COUNT_PATH): Object -> UserFollowRe (friends follow each other)
        route("/user/followCount", c -> {
            Account me = c.me();
            UserFollowRe re = new UserFollowRe();
            for (Account a : others(me)) {
                boolean iFollow = me.following.contains(a.id());
                boolean followsMe = a.following.contains(me.id());
                re.friendNumber += iFollow && followsMe ? 1 : 0;
                re.followedNumber += iFollow ? 1 : 0;
                re.fansNumber += followsMe ? 1 : 0;
            }
            return re;
        });
        // ui/main/OwnFragment (NEED_AVATAR_PATH): Object -> NeedUploadAvatarRsp (with avatarPrompt on, while there is no avatar)
        route("/user/needUploadAvatar", c -> {
            NeedUploadAvatarRsp re = new NeedUploadAvatarRsp();
            re.showUploadAvatar = s.switches.contains("avatarPrompt") && !BackendServer.notEmpty(c.me().user.icon);
            return re;
        });
        // ui/setting/MyLevelActivity: Object -> List<LevelTableRsp>
        route("/user/levelTable", c -> {
            List<LevelTableRsp> list = new ArrayList<>();
            for (int i = 0; i < s.levelBottoms.size(); i++) {
                LevelTableRsp re = new LevelTableRsp();
                re.level = i + 1;
                re.levelBottom = s.levelBottoms.get(i);
                list.add(re);
            }
            return list;
        });
        // ui/owngift/MyPresentActivity: Object -> GetMyPresentRps (gifts received and sent, counted per gift)
        route("/gift/myPresent", c -> {
            Account me = c.me();
            Map<String, GiftDetail> receivedGifts = new LinkedHashMap<>();
            Map<String, GiftDetail> sentGifts = new LinkedHashMap<>();
            for (BackendServer.GiftRecord r : s.giftRecords) {
                if (r.to.equals(me.id())) {
                    count(receivedGifts, r.gift);
                }
                if (r.from.equals(me.id())) {
                    count(sentGifts, r.gift);
                }
            }
            GetMyPresentRps re = new GetMyPresentRps();
            re.receivedList = new ArrayList<>(receivedGifts.values());
            re.sentList = new ArrayList<>(sentGifts.values());
            return re;
        });
        // ui/team/TeamMessageActivity: PageReq{pageNum, pageSize} -> TeamMsgRe
        route("/team/messages", c -> {
            c.me();
            TeamMsgRe re = new TeamMsgRe();
            re.list = page(s.teamMessages, c.integer("pageNum", 1), c.integer("pageSize", 20));
            return re;
        });
        // ui/setting/SystemMsgActivity and ClickDispatcher -> SystemMsgListener: SystemMsgReq{page, size} -> SystemMsgRe
        route("/OuuOqMZYMzbgXxRPhjMOEQ==/NNMMb9kxsddTqA4gcOACRwZYuSrjYxOcnYepCOcSx7o=", c -> {
            c.me();
            SystemMsgRe re = new SystemMsgRe();
            re.data = new ArrayList<>();
            for (String content : page(s.systemMessages, c.integer("page", 1), c.integer("size", 20))) {
                SystemMsgRe.DataBean item = new SystemMsgRe.DataBean();
                item.content = content;
                re.data.add(item);
            }
            return re;
        });
        // ui/rate/RateActivity: Object -> List<RateTagBean>
        route("/rate/tags", c -> {
            List<RateTagBean> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : s.rateTags.entrySet()) {
                RateTagBean tag = new RateTagBean();
                tag.id = e.getKey();
                tag.name = e.getValue();
                list.add(tag);
            }
            return list;
        });
        // app/callbacks/ClickDispatcher (rate after a call) -> rateCallback: RateReq{userStringId, rating, comment, tagIds} -> nothing
        route("/qChluWaa-OfoJB1PJ9knkw==/qChluWaa-OfoJB1PJ9knkw==", c -> {
            Account me = c.me();
            s.ratings.add(new BackendServer.Rating(me.id(), c.user("userStringId").id(), c.integer("rating", 0), c.ints("tagIds")));
            return null;
        });
        // agora/activities Rtc*CallActivity.onCallConnected (ApiClient.hasRated) -> Call*RateListener:
        // OnlyUserStringId{userStringId} -> Boolean (the caller rated that user before)
        route("/user/hasRated", c -> {
            Account me = c.me();
            String id = c.user("userStringId").id();
            for (BackendServer.Rating r : s.ratings) {
                if (r.from.equals(me.id()) && r.userStringId.equals(id)) {
                    return true;
                }
            }
            return false;
        });
        // app/support/CallSignaling.fetchUsers / user cache: {imIds: [...]} -> List<UserBean>
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/d-qEXkxxHjOeIqyZBM5nYef1N7o7B9k7LeXshk8cShg=", c -> {
            Account me = c.me();
            List<UserBean> list = new ArrayList<>();
            for (String imId : c.strings("imIds")) {
                Account a = s.byImId(imId);
                if (a != null) {
                    list.add(view(me, a));
                }
            }
            return list;
        });
        // ui/main/MsgBoxLoadCallback (VIP) -> MsgBoxListCallback: PageReq{pageNum, pageSize} -> List<UserBean> (who greeted me)
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/RFPsprYDlGiAb9d3mlBPTMzGG3dj4y6WYoJkguFkkNE=", c -> {
            Account me = c.me();
            List<UserBean> list = new ArrayList<>();
            for (Account a : others(me)) {
                if (a.greeted.contains(me.id())) {
                    list.add(view(me, a));
                }
            }
            return page(list, c.integer("pageNum", 1), c.integer("pageSize", 20));
        });
        // ui/main/MsgBoxLoadCallback (not VIP) -> VipBannerCallback: MsgVipBannerReq{type} -> List<MsgVipBannerRe>
        route("/x3L6n_NEc4iuPsPGQilT1g==/23Wcxjn5-HhI0U58GLSeb09pfMonI4Q68YKI-l2fTlQ=", c -> {
            c.me();
            return new ArrayList<>(s.vipBanners);
        });
        // app/chat/input/MessageInputController.checkCanSendMessage -> SendMsgCheckListener: GetCanSendMsgReq{toUserId} -> GetIsSendMsgRsp
        route("/x3L6n_NEc4iuPsPGQilT1g==/JjIo2urIeTATFLvRu-c8U2SnhfWDY0jGwwscf-16ww4=", c -> {
            Account me = c.me();
            GetIsSendMsgRsp re = new GetIsSendMsgRsp();
            re.canOpenChatPage = me.isVip() || me.freeMessages > 0;
            return re;
        });
        // woochat MessageSendUtils (before sending) -> FreeMsgNumListener: GetFreeMsgReq{msgAttachmentType, msgType, toUserId}
        // -> FreeMsgNumRe{isSend "1" = may send}; a free message is used up when not VIP
        route("/x3L6n_NEc4iuPsPGQilT1g==/t8ruE5h-IUdatq1v-eit7mhF2kybIZ9-3iFDdyhgRfk=", c -> {
            Account me = c.me();
            FreeMsgNumRe re = new FreeMsgNumRe();
            if (me.isVip()) {
                re.isSend = "1";
            } else if (me.freeMessages > 0) {
                me.freeMessages--;
                re.isSend = "1";
            } else {
                re.isSend = "0";
            }
            return re;
        });
        // app/chat/SayHiHelper and app/chat/input/SendMessageCallback: GetBindAuchorReq{sessionId (peer IM account)} -> GetBindAuchorRe
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/CYQl5kVDCM1lwScY69jHFQ==", c -> {
            c.me();
            Account peer = s.byImId(c.str("sessionId"));
            GetBindAuchorRe re = new GetBindAuchorRe();
            re.isAnchorBind = peer != null && peer.boundAnchorImId != null;
            re.anchorAccid = re.isAnchorBind ? peer.boundAnchorImId : null;
            return re;
        });
        // app/chat/HangupHelper.hangup: HangupRe{sessionId} -> nothing
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/pjdsBkLQoDbuFMQLSaQ7nQ==", c -> {
            c.me();
            s.hangups.add(c.need("sessionId"));
            return null;
        });
        // woochat MessageFragment (chat opened) -> ChatFragmentHolder: GetPrivateImageConfigReq{userStringId} -> GetPrivateImageConfigRsp
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/df6_twED3GtGRk7bdtf_Up5THEF7h0qYo_IP9xm2jpZ6qYzJxn5wxNXPHn6nxZkT", c -> {
            c.me();
            Account owner = c.user("userStringId");
            int cheapest = -1;
            for (BackendServer.PrivatePhoto p : s.privatePhotos.values()) {
                if (p.ownerUserStringId.equals(owner.id()) && (cheapest < 0 || p.price < cheapest)) {
                    cheapest = p.price;
                }
            }
            GetPrivateImageConfigRsp re = new GetPrivateImageConfigRsp();
            re.alwaysPrompt = s.switches.contains("privatePhotoPrompt");
            re.promptMsg = cheapest < 0 ? null : "Opening a private photo costs " + cheapest + " diamonds";
            return re;
        });
        // woochat MessageFragment.consumePrivatePhoto -> PhotoConsumeListener: ConsumePriPhotoReq{photoId, imId, uuid}
        // -> ConsumeStoneByPrivatePhotoRsp; 9 = not enough diamonds; a photo opened before costs nothing
        route("/x3L6n_NEc4iuPsPGQilT1g==/MJPaTOZPc5vwh9GbkK-T5y9keFTc36LZIR3AdfbjqCc=", c -> {
            Account me = c.me();
            BackendServer.PrivatePhoto photo = s.privatePhotos.get(c.lng("photoId", -1));
            if (photo == null) {
                throw new Fail(BackendServer.FAIL, "no such photo");
            }
            ConsumeStoneByPrivatePhotoRsp re = new ConsumeStoneByPrivatePhotoRsp();
            re.privatePhotoUrl = photo.url;
            if (me.unlockedPhotos.add(photo.id)) {
                try {
                    charge(me, photo.price);
                } catch (Fail f) {
                    me.unlockedPhotos.remove(photo.id);
                    throw f;
                }
                s.accounts.get(photo.ownerUserStringId).score += photo.price;
                re.consumedStone = photo.price;
                re.increasedScore = photo.price;
            }
            return re;
        });
        // call/TranslateCallback (fallback when the web translation fails): TranslateRequest{text} -> TranslateResponse
        route("/d39Fn7WKfTmRyS_c2GLEPA==/ebLCBdC-Dsu2xO9m43o2rg==", c -> {
            c.me();
            String translated = s.translations.get(c.need("text"));
            if (translated == null) {
                throw new Fail(BackendServer.FAIL, "no translation");
            }
            TranslateResponse re = new TranslateResponse();
            re.translatedText = translated;
            return re;
        });
        // utils/IntervalHeartManager (every minute) -> HeartbeatCallback: {packetInterval} -> nothing; keeps the caller online
        route("/nEQnMeiNtM1y7mLEbqi6mw==/iJFk2VuiCuZpsqyAYn9L5g==", c -> {
            Account me = c.me();
            me.heartbeats++;
            me.user.online = true;
            return null;
        });
        // woochat VideoStrategyClickListener2 -> VideoStrategyCheckListener: Any() -> UserVideoStrategyRe
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/igRqARtVS_bm9yTsBuDe3A==", c -> {
            c.me();
            UserVideoStrategyRe re = new UserVideoStrategyRe();
            re.flag = s.switches.contains("videoStrategy");
            return re;
        });
        // woochat VideoStrategyCheckListener -> AddStrategyNumberCallback: Any() -> nothing; counts a strategy video shown
        route("/WGmq9Vu1s_lCuLgGgjWEEw==/TrfAv2juQF9mmpJ9BfMWagZYuSrjYxOcnYepCOcSx7o=", c -> {
            c.me().strategyCount++;
            return null;
        });
    }

    // ---- helpers ----

    private LoginRe login(Account a) {
        LoginRe re = new LoginRe();
        re.accessToken = s.issueToken(a);
        re.imAccessToken = a.imToken;
        re.pwModified = a.pwModified;
        re.dataComplete = a.dataComplete();
        re.hasPw = a.password != null;
        re.user = view(a, a);
        return re;
    }

    /** a's profile as viewer sees it: followed and greeted from viewer's side, level from a's score. */
    private UserBean view(Account viewer, Account a) {
        UserBean u = s.gson.fromJson(s.gson.toJson(a.user), UserBean.class);
        u.followed = viewer.following.contains(a.id());
        u.hi = viewer.greeted.contains(a.id());
        u.levelData = new LevelData();
        u.levelData.level = s.levelOf(a.score);
        return u;
    }

    /** Everyone but me, leaving out whom I blocked and who blocked me. */
    private List<Account> others(Account me) {
        List<Account> list = new ArrayList<>();
        for (Account a : s.accounts.values()) {
            if (a != me && !me.blocked.contains(a.id()) && !a.blocked.contains(me.id())) {
                list.add(a);
            }
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private int price(String type) {
        Integer price = s.callPrices.get(type);
        return price == null ? 0 : price;
    }

    private static void charge(Account a, int diamonds) throws Fail {
        if (a.stone < diamonds) {
            throw new Fail(BackendServer.NOT_ENOUGH_DIAMONDS, "not enough diamonds");
        }
        a.stone -= diamonds;
    }

    private String upload(Call c, String field) throws Fail {
        byte[] bytes = c.files.get(field);
        if (bytes == null) {
            throw new Fail(BackendServer.FAIL, field + " missing");
        }
        return s.storeUpload(c.fileNames.get(field), bytes);
    }

    /** An order of the caller for goodsId (VIP or diamond goods), paid with payType. */
    private BackendServer.Order newOrder(Call c) throws Fail {
        Account me = c.me();
        String goodsId = c.need("goodsId");
        BackendServer.Goods goods = s.vipGoods.containsKey(goodsId) ? s.vipGoods.get(goodsId) : s.diamondGoods.get(goodsId);
        if (goods == null) {
            throw new Fail(BackendServer.FAIL, "no such goods");
        }
        BackendServer.Order order = new BackendServer.Order(s.newOrderId(), me.id(), goods, c.str("payType"));
        s.orders.put(order.orderId, order);
        return order;
    }

    private static List<GoodsRe> goods(Collection<BackendServer.Goods> goods) {
        List<GoodsRe> list = new ArrayList<>();
        for (BackendServer.Goods g : goods) {
            list.add(g.re);
        }
        return list;
    }

    private BackInterceptRe backIntercept(String key) {
        BackInterceptRe re = new BackInterceptRe();
        re.retainingWords = s.texts.get(key);
        return re;
    }

    private static BindRe bind(String name, boolean bound) {
        BindRe re = new BindRe();
        re.name = name;
        re.bind = bound;
        return re;
    }

    private static void count(Map<String, GiftDetail> counts, GiftRe gift) {
        GiftDetail detail = counts.get(gift.id);
        if (detail == null) {
            detail = new GiftDetail();
            detail.giftIcon = gift.image;
            counts.put(gift.id, detail);
        }
        detail.giftNumber++;
    }
}
