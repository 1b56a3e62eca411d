/*
 * Turns a reflected interface method into an executable ServiceMethod. parseAnnotations first
 * rejects unresolvable or void return types, then parses the method's annotations into
 * MethodParams and hands both to ServiceMethodInvoker, which builds the concrete instance whose
 * invoke receives each call's arguments.
 */
package com.heytap.baselib.cloudctrl

import com.heytap.baselib.cloudctrl.bean.MethodParams
import com.heytap.baselib.cloudctrl.impl.ServiceMethodInvoker
import com.heytap.baselib.cloudctrl.util.hasUnresolvableType

import java.lang.reflect.Method
import java.lang.reflect.Type

/*
 * ServiceMethod 顶级抽象类: 解析接口方法
 */
abstract class ServiceMethod<T> {
    internal abstract operator fun invoke(args: Array<Any?>): T

    companion object {
        fun <T> parseAnnotations(cloudConfigCtrl: CloudConfigCtrl, method: Method): ServiceMethod<T> {
            // 1.解析 returnType: 获取接口定义中的返回参数类型，返回类型
            val type: Type = method.genericReturnType
            // Type variables or wildcards would leave the result type unknown, so such methods
            // fail immediately.
            if (hasUnresolvableType(type)) {
                throw IllegalArgumentException(
                    "Method " + method
                            + " return type must not include a type variable or wildcard: " + type
                )
            }
            // Only primitive void is caught here; the boxed Void class is a different Type.
            if (type === Void.TYPE) {
                throw IllegalArgumentException(method.toString() + " : Service methods cannot return void.")
            }

            // 2.解析 methodParams: 解析方法上的所有注解参数，生成所需的配置属性
            val methodParams = MethodParams.parseAnnotations<T>(cloudConfigCtrl, method)
            // 3.解析 ServiceMethod: 生成相应的 ServiceMethod 实例
            return ServiceMethodInvoker.parseAnnotations(cloudConfigCtrl, method, methodParams)
        }
    }
}
