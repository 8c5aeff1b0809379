package app.core;

/**
 * 默认参数映射类。
 * 继承 BaseParamMap，初始化时加入所有默认参数。
 */
public final class DefaultParamMap extends BaseParamMap {
    public DefaultParamMap() {
        super();
        // 将 ParamDefaults.base 的所有参数复制到本映射
        ParamDefaults.base.getClass();
        this.map.putAll(ParamDefaults.base.map);
    }
}
