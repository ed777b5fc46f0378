/*
 * Checks login through /user/login: the cookies it sets, its refusal messages, the warehouse list,
 * the current user until logout, the token check and the captcha endpoint.
 */
package com.pelvotro.sys.login

import com.pelvotro.WebTest
import org.junit.jupiter.api.Test

class LoginTest extends WebTest {
    @Test
    void loginSetsTokenWarehouseAndCentreCookies() {
        def cookies = login()
        // The token cookie value starts with 'Bearer:'.
        assert cookies.contains('token=Bearer:')
        assert cookies.contains('wh_id=01')
        assert cookies.contains('wlzx_id=WL01')
    }

    @Test
    void loginRefusesWrongPasswordUnknownWarehouseAndBlankName() {
        assert parse(form('/user/login', [loginName: 'admin', loginPwd: 'bad', whId: '01'])).msg == '登录异常： 密码错误'
        assert parse(form('/user/login', [loginName: 'admin', loginPwd: 'admin123', whId: '99'])).msg == '仓库不存在'
        // The name is trimmed: a blank one is refused, while ' admin ' logs in.
        assert parse(form('/user/login', [loginName: ' ', loginPwd: 'x', whId: '01'])).msg == '账号不能为空！'
        assert parse(form('/user/login', [loginName: 'nobody', loginPwd: 'x', whId: '01'])).msg == '用户不存在'
        assert parse(form('/user/login', [loginName: ' admin ', loginPwd: 'admin123', whId: '01'])).success
    }

    @Test
    void getWhListsTheUsersWarehouses() {
        def wh = parse(form('/user/getWh', [loginName: ' admin '])).data
        // The WULZX_CD of the warehouse matches the wlzx_id cookie that login sets.
        assert wh*.HOUSE_ID == ['01'] && wh[0].WULZX_CD == 'WL01'
    }

    @Test
    void currentUserUntilLogout() {
        def cookies = login()
        def data = parse(get('/getCurrentUser', cookies)).data
        assert data.user.zhiyNo == 'admin' && data.houseId == '01' && data.wlzxId == 'WL01'
        // The current user is answered without its password fields.
        assert !data.user.containsKey('pwd') && !data.user.containsKey('shebdlPassword')
        assert parse(get('/user/logout', cookies)).data == '退出登录成功'
        // After logout the same token is refused with 401.
        assert get('/getCurrentUser', cookies).statusCodeValue == 401
    }

    @Test
    void routesNeedAToken() {
        assert get('/getCurrentUser', 'token=Bearer:forged').statusCodeValue == 401
    }

    @Test
    void captchaAnswersThroughTheRedisCache() {
        // The captcha is reached with the plain rest client, without any cookies.
        def resp = rest.postForObject('/captcha/get', [captchaType: 'blockPuzzle'], Map)
        assert resp.repCode == '0000' && resp.repData.token
    }
}
