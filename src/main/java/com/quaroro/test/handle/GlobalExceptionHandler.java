/*
 * Turns exceptions thrown by controllers into ErrorRes bodies with a chosen HTTP status. Each
 * handler either passes the caught ApiException through or builds a new ApiException with a fixed
 * message and an empty reason, and createRsEntity then copies the message and reason into
 * ErrorRes. ApiException maps to 500. Missing parameters, wrong argument types and missing
 * multipart parts map to 400, and unsupported content types map to 415.
 */
package com.quaroro.test.handle;

import com.quaroro.test.exception.ApiException;
import com.quaroro.test.model.ErrorRes;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.multipart.support.MissingServletRequestPartException;

/**
 * @description: 全局异常处理
 */
@ControllerAdvice
public class GlobalExceptionHandler {

    private final static Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(value = ApiException.class)
    protected ResponseEntity<ErrorRes> handleApiException(HttpServletRequest request, ApiException ex) {
        return createRsEntity(ex, HttpStatus.INTERNAL_SERVER_ERROR);
    }

    @ExceptionHandler(value = MissingServletRequestParameterException.class)
    protected ResponseEntity<ErrorRes> handleMissingServletRequestParameterException(HttpServletRequest request, Exception ex) {
        // The original exception text is dropped, so the client sees only the fixed message saying
        // the request parameter is missing.
        ApiException apiException = new ApiException("请求参数缺失", "");
        return createRsEntity(apiException, HttpStatus.BAD_REQUEST);
    }

    @ExceptionHandler(value = HttpMediaTypeNotSupportedException.class)
    protected ResponseEntity<ErrorRes> handleHttpMediaTypeNotSupportedException(HttpServletRequest request, Exception ex) {
        ApiException apiException = new ApiException("请求为不支持内容类型", "");
        return createRsEntity(apiException, HttpStatus.UNSUPPORTED_MEDIA_TYPE);
    }

    @ExceptionHandler(value = MethodArgumentTypeMismatchException.class)
    protected ResponseEntity<ErrorRes> handleReqeustException(HttpServletRequest request, Exception ex) {
        // Raised when a request value cannot be converted to the handler's parameter type, such as
        // letters sent for an int; the reply is a fixed message saying the parameter is wrong.
        ApiException apiException = new ApiException("请求参数错误", "");
        return createRsEntity(apiException, HttpStatus.BAD_REQUEST);
    }

    @ExceptionHandler(value = MissingServletRequestPartException.class)
    protected ResponseEntity<ErrorRes> handleMissingServletRequestPartException(HttpServletRequest request, Exception ex) {
        // Unlike the other framework handlers, this one keeps the framework's own message and logs
        // the new ApiException with its stack trace before replying.
        ApiException apiException = new ApiException(ex.getMessage(), "");
        log.error(apiException.getMessage(), apiException);
        return createRsEntity(apiException, HttpStatus.BAD_REQUEST);
    }

    private ResponseEntity<ErrorRes> createRsEntity(ApiException e, HttpStatus status) {
        ErrorRes errorRes = new ErrorRes();
        errorRes.setMessage(e.getMessage());
        errorRes.setReason(e.getReason());
        return new ResponseEntity<>(errorRes, status);
    }
}
