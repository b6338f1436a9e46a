/*
 * Response whose data is a ConfigInfoVo holding a sign and a config map.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.ConfigInfoVo;

public class ConfigResponse extends BaseResponse<ConfigInfoVo> {

}
