/*
 * Checks the TGT on request and starts authentication again when the check fails. The check and
 * any re-init run on a worker thread, but the request thread joins it, so the call blocks until
 * both finish. The response is true when the worker ended without throwing, and false on
 * interruption.
 */
package net.weldetra.application.web;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.ticket.service.TGTValidator;
import net.weldetra.ticket.service.TicketService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("service/")
public class ServiceController {
    // TGT票据校验
    @Inject
    TGTValidator tgtValidator;
    // 票据服务，获取票据
    @Inject
    TicketService ticketService;

    @Inject
    public ServiceController() {
    }

    /**
     * 校验TGT，失败则重新初始化认证
     *
     * @return 判断是否成功的标识
     */
    @RequestMapping("tgt/validate")
    public Response validateTGT() {
        // 开启一个线程来确认TGT
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 确认TGT
                boolean success = tgtValidator.validateTGT();
                // 判断是否通过
                if (!success) {
                    // 初始化验证的
                    ticketService.initAuth();
                }
            }
        });
        // 线程中抛出的错误, 在join之后读取
        final Throwable[] failure = new Throwable[1];
        // The handler runs in the worker before it terminates, so join makes failure[0] visible to
        // the request thread.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                failure[0] = e;
            }
        });

        // 启动线程
        thread.start();

        try {
            // 阻塞等待验证结果
            thread.join();
        } catch (InterruptedException e) {
            // 等待被中断
            e.printStackTrace();
            // 返回假的响应
            return new Response(false);
        }

        // A failed check followed by a re-init that does not throw still returns true.
        return new Response(failure[0] == null);
    }
}
