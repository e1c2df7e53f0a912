"""Home screen endpoints of the stand-in API server, from data/home.json: the logged-in user's open
homework tasks (the side bar's red point), the growth system (feature switch, skins in use per
goods type, VIP brief, rights per type), the app release it serves (update check and its APK) and
the image CDN of the skins.

Skin image addresses in the data start with "{cdn}": they are answered as this server's address,
as the client reached it (its Host header). Images are solid PNGs of the colour home.json gives
the name; the APK is a zip holding the release notes (stand-in for the release package).
"""
import io
import json
import os
import struct
import zipfile
import zlib

from api_server import route, ApiError, BAD_REQUEST

NO_SUCH_FILE = 3001

_data = {}


def home(call):
    """home.json of the server's data directory, read once per directory."""
    data_dir = call.state.data_dir
    if data_dir not in _data:
        with open(os.path.join(data_dir, "home.json"), encoding="utf-8") as f:
            _data[data_dir] = json.load(f)
    return _data[data_dir]


def growth(call):
    return home(call)["growth"].get(call.user["userId"], {"switch": False})


def with_cdn(call, value):
    """The value with "{cdn}" replaced by this server's address as the client reached it."""
    text = json.dumps(value).replace("{cdn}", "http://" + call.headers.get("host", ""))
    return json.loads(text)


def version_key(name):
    try:
        return tuple(int(part) for part in (name or "").split("."))
    except ValueError:
        raise ApiError(BAD_REQUEST, "bad version name " + name)


@route("/pt/student_or_parent/homework/v1/homework_task_count", auth=True)
def homework_task_count(call):
    return {"tasks": home(call)["homework"].get(call.user["userId"], [])}


@route("/pt/student/vip_page/v1/grow_score/get_switch", auth=True)
def grow_up_switch(call):
    return {"value": bool(growth(call)["switch"])}


@route("/pt/common/user_goods/v1/get_info_in_use", auth=True)
def goods_in_use(call):
    """Goods of the asked type in use; each item's skin config goes out as a JSON string."""
    items = growth(call).get("inUse", {}).get(call.param("type"), [])
    return {"items": [{"type": i["type"], "json": json.dumps(with_cdn(call, i["skin"]))} for i in items]}


@route("/pt/student/vip_level/v1/brief_info", auth=True)
def brief_info(call):
    return growth(call).get("brief", {})


@route("/pt/student/vip_level/v1/present_my_right", auth=True)
def present_my_right(call):
    return {"resourceItems": growth(call).get("rights", {}).get(call.param("type"), [])}


@route("/pt/v1/app/check_update", auth=True)
def check_update(call):
    """A newer release than the caller's version name comes with its notes and APK address."""
    release = home(call)["release"]
    if version_key(release["versionName"]) <= version_key(call.param("versionName")):
        return {"hasNewVersion": False}
    return {"hasNewVersion": True, "versionCode": release["versionCode"],
            "versionName": release["versionName"], "content": release["content"],
            "url": with_cdn(call, "{cdn}/pb/v1/app/apk?version=" + release["versionName"])}


@route("/pb/v1/app/apk")
def apk(call):
    release = home(call)["release"]
    if call.param("version") != release["versionName"]:
        raise ApiError(NO_SUCH_FILE, "no such release")
    out = io.BytesIO()
    with zipfile.ZipFile(out, "w") as z:
        z.writestr("release.txt", "%s (%d)\n%s\n" % (
            release["versionName"], release["versionCode"], release["content"]))
    return out.getvalue()


@route("/cdn/v1/growth/image")
def image(call):
    colour = home(call)["images"].get(call.param("name"))
    if colour is None:
        raise ApiError(NO_SUCH_FILE, "no such image")
    return png(bytes.fromhex(colour.lstrip("#")))


def png(rgb, size=32):
    """A size x size PNG of one colour."""
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    rows = b"".join(b"\x00" + rgb * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))
