"""Settings-area endpoints of the stand-in API server: the push switch per user; the image
captcha and SMS codes of the password reset, issued and checked here (no phone exists, so each
code is written to the server's log); the reset itself, which later logins honour; the avatar
report; and the upload servers: image uploads (multipart, kept in memory and served back by URL)
and the object storage of the Tencent COS stand-in with its auth, media and file records.
data/settings.json: captcha policy, code lifetimes, upload host, COS region and bucket.
"""
import json
import os
import secrets
import struct
import sys
import time
import zlib
from email.parser import BytesParser
from email.policy import HTTP

from api_server import route, ApiError, BAD_REQUEST, NO_SUCH_USER

WRONG_CODE = 2001
NO_SUCH_FILE = 2002
IMAGE = "/cdn/v1/upload/image"
# 3x5 dot patterns of the digits 0-9, row by row, for the captcha image.
DIGITS = ["111101101101111", "010110010010111", "111001111100111", "111001111001111",
          "101101111001001", "111100111001111", "111100111101111", "111001001001001",
          "111101111101111", "111101111001111"]


def area(call):
    """This area's state on the server: the data file and what the calls stored."""
    state = call.state
    with state.lock:
        if "settings_area" not in state.__dict__:
            with open(os.path.join(state.data_dir, "settings.json"), encoding="utf-8") as f:
                state.settings_area = {"conf": json.load(f), "push": {}, "captchas": {}, "sms": {},
                                       "signs": {}, "images": {}, "cos_tokens": {}, "objects": {},
                                       "media": {}}
        return state.settings_area


def log(call, text):
    """A line of the server's log, marked with this server's address (several servers share a log)."""
    print("[%s] %s" % (call.headers.get("host"), text), file=sys.stderr, flush=True)


def here(call, path):
    """An address on this server, as the caller reached it."""
    return "http://%s%s" % (call.headers.get("host"), path)


def png_digits(code, scale=6):
    """A grey-on-white PNG of the digits."""
    width, height = (len(code) * 4 + 1) * scale, 7 * scale
    rows = []
    for y in range(height):
        row = bytearray(b"\xff" * width)
        fy = y // scale - 1
        for i, d in enumerate(code):
            for fx in range(3):
                if 0 <= fy < 5 and DIGITS[int(d)][fy * 3 + fx] == "1":
                    x0 = (i * 4 + 1 + fx) * scale
                    row[x0:x0 + scale] = b"\x30" * scale
        rows.append(b"\x00" + bytes(row))

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 0, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(rows))) + chunk(b"IEND", b""))


# ---- push switch -------------------------------------------------------------------------------

@route("/pt/v1/student/push_switch", auth=True)
def push_switch(call):
    """Sets the user's switch when pushDisabled is given; answers the stored value."""
    a, user_id = area(call), call.user["userId"]
    with call.state.lock:
        if "pushDisabled" in call.body:
            a["push"][user_id] = bool(call.body["pushDisabled"])
            log(call, "push for user %s: %s" % (user_id, "off" if a["push"][user_id] else "on"))
        return {"pushDisabled": a["push"].get(user_id, False)}


# ---- captcha, SMS code, password reset ---------------------------------------------------------

@route("/pb/v1/passport/image_captcha")
def image_captcha(call):
    """A one-use captcha ticket for the user; with a 4-digit image when the caller or the policy
    asks for one."""
    a, name = area(call), call.param("userName")
    if call.state.user_by_name(name) is None:
        raise ApiError(NO_SUCH_USER, "no such user")
    conf = a["conf"]["captcha"]
    image = bool(call.body.get("needImageCode")) or conf["alwaysImage"]
    ticket, code = secrets.token_hex(8), ("%04d" % secrets.randbelow(10 ** 4)) if image else ""
    with call.state.lock:
        a["captchas"][ticket] = {"userName": name, "imageCode": code, "until": time.time() + conf["ttlSeconds"]}
    if image:
        log(call, "image captcha for %s: %s" % (name, code))
    return {"captchaCode": ticket, "imageUrl": here(call, "/pb/v1/passport/captcha_image?ticket=" + ticket) if image else ""}


@route("/pb/v1/passport/captcha_image")
def captcha_image(call):
    a = area(call)
    with call.state.lock:
        ticket = a["captchas"].get(call.param("ticket"))
    if ticket is None or not ticket["imageCode"]:
        raise ApiError(NO_SUCH_FILE, "no such captcha", 404)
    return png_digits(ticket["imageCode"])


@route("/pb/v1/passport/captcha")
def sms_code(call):
    """Uses up the captcha ticket, checks its image code and sends (logs) a 6-digit SMS code."""
    a, name = area(call), call.param("userName")
    with call.state.lock:
        ticket = a["captchas"].pop(call.param("captchaCode"), None)
    if ticket is None or ticket["userName"] != name or ticket["until"] < time.time():
        raise ApiError(WRONG_CODE, "captcha expired")
    if ticket["imageCode"] and call.body.get("imageCode") != ticket["imageCode"]:
        raise ApiError(WRONG_CODE, "wrong image code")
    code = "%06d" % secrets.randbelow(10 ** 6)
    with call.state.lock:
        a["sms"][name] = {"code": code, "until": time.time() + a["conf"]["captcha"]["ttlSeconds"]}
    log(call, "SMS code for %s: %s" % (name, code))
    return {}


@route("/pb/v1/account/reset_password")
def reset_password(call):
    """Sets a new password when the user's last SMS code matches; the code is then used up."""
    a, name = area(call), call.param("userName")
    user = call.state.user_by_name(name)
    if user is None:
        raise ApiError(NO_SUCH_USER, "no such user")
    password = call.body.get("password", "")
    if len(password) < 6:
        raise ApiError(BAD_REQUEST, "password too short")
    with call.state.lock:
        sms = a["sms"].get(name)
        if sms is None or sms["until"] < time.time() or sms["code"] != call.body.get("verifyCode"):
            raise ApiError(WRONG_CODE, "wrong verify code")
        del a["sms"][name]
        user["password"] = password
    log(call, "password of %s reset" % name)
    return {"userName": name}


# ---- image upload and head image --------------------------------------------------------------

@route("/pt/v1/upload/image_upload_url", auth=True)
def image_upload_url(call):
    """The upload server's address and a one-use sign for the user's next image."""
    a, sign = area(call), secrets.token_hex(8)
    with call.state.lock:
        a["signs"][sign] = call.user["userId"]
    return {"uploadUrl": "http://%s/upload/v1/image" % a["conf"]["upload"]["imageHost"],
            "channel": str(call.body.get("businessType", 0)), "sign": sign}


@route("/upload/v1/image")
def upload_image(call):
    """Multipart POST of one file part (the upload server): stores the bytes, answers the id and
    the address that serves them."""
    a = area(call)
    with call.state.lock:
        user_id = a["signs"].pop(call.param("sign"), None)
    if user_id is None:
        raise ApiError(WRONG_CODE, "upload sign not valid")
    message = BytesParser(policy=HTTP).parsebytes(
        b"Content-Type: " + call.headers.get("content-type", "").encode("latin-1") + b"\r\n\r\n" + call.raw)
    files = [p.get_payload(decode=True) for p in message.iter_parts() if p.get_filename()] \
        if message.is_multipart() else []
    if not files:
        raise ApiError(BAD_REQUEST, "no file part")
    with call.state.lock:
        pic_id = len(a["images"]) + 1
        a["images"][pic_id] = {"owner": user_id, "data": files[0]}
    log(call, "image %d uploaded by user %s: %d bytes" % (pic_id, user_id, len(files[0])))
    return {"picId": pic_id, "picPath": here(call, "%s?id=%d" % (IMAGE, pic_id))}


@route(IMAGE)
def image(call):
    a = area(call)
    with call.state.lock:
        found = a["images"].get(int(call.param("id")))
    if found is None:
        raise ApiError(NO_SUCH_FILE, "no such image", 404)
    return found["data"]


@route("/pt/v1/student/upload_head", auth=True)
def upload_head(call):
    """Makes an image the user uploaded the user's avatar."""
    a = area(call)
    with call.state.lock:
        found = a["images"].get(int(call.body.get("picId", 0)))
        if found is None or found["owner"] != call.user["userId"]:
            raise ApiError(NO_SUCH_FILE, "no such image")
        call.user["avatarUrl"] = call.body.get("picPath", "")
    return {}


# ---- file upload through the COS stand-in ------------------------------------------------------

@route("/pt/v1/upload/cos_auth", auth=True)
def cos_auth(call):
    """Temporary credentials for one object key, and a sign for the media record."""
    a, now = area(call), int(time.time())
    conf = a["conf"]["cos"]
    key = "cos/%s/%s/%s" % (call.user["userId"], secrets.token_hex(4),
                            os.path.basename(call.body.get("fileName") or "file"))
    token, sign = secrets.token_hex(16), secrets.token_hex(8)
    with call.state.lock:
        a["cos_tokens"][token] = {"key": key, "until": now + conf["ttlSeconds"]}
        a["signs"][sign] = call.user["userId"]
    return {"secretId": secrets.token_hex(8), "secretKey": secrets.token_hex(16), "token": token,
            "startTime": now, "expiredTime": now + conf["ttlSeconds"], "region": conf["region"],
            "bucket": conf["bucket"], "objectKey": key, "mediaRegion": conf["region"],
            "mediaBucket": conf["bucket"], "sign": sign}


@route("/cos/*")
def cos_object(call):
    """The bucket: PUT with the token issued for the key stores the object, GET serves it."""
    a, key = area(call), call.path[1:]
    with call.state.lock:
        if call.method == "PUT":
            grant = a["cos_tokens"].get(call.headers.get("x-cos-security-token", ""))
            if grant is None or grant["key"] != key or grant["until"] < time.time():
                raise ApiError(WRONG_CODE, "access denied", 403)
            a["objects"][key] = call.raw
            log(call, "COS object %s stored: %d bytes" % (key, len(call.raw)))
            return {}
        if key not in a["objects"]:
            raise ApiError(NO_SUCH_FILE, "no such object", 404)
        return a["objects"][key]


@route("/pt/v1/media/add_file", auth=True)
def media_add_file(call):
    """Records a stored object as a media file (the sign comes from cos_auth)."""
    a, key = area(call), call.body.get("path", "").lstrip("/")
    with call.state.lock:
        if a["signs"].pop(call.headers.get("sign", ""), None) != call.user["userId"]:
            raise ApiError(WRONG_CODE, "sign not valid")
        if key not in a["objects"]:
            raise ApiError(NO_SUCH_FILE, "no such object")
        file_id = str(len(a["media"]) + 1)
        a["media"][file_id] = {"key": key, "owner": call.user["userId"], "url": here(call, "/" + key),
                               "mediaType": call.body.get("mediaType", 0)}
    return {"fileId": file_id}


@route("/pt/v1/upload/file_info", auth=True)
def file_info(call):
    """Attaches the uploader's header items to a media file."""
    a = area(call)
    with call.state.lock:
        media = a["media"].get(call.body.get("fileId", ""))
        if media is None or media["owner"] != call.user["userId"]:
            raise ApiError(NO_SUCH_FILE, "no such file")
        media["headers"] = {h["key"]: h["value"] for h in call.body.get("headerItems", [])}
    log(call, "file %s registered: %s %s" % (call.body["fileId"], media["url"], media["headers"]))
    return {}
