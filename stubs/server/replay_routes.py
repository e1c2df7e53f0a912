"""Lesson replay endpoints of the stand-in API server. data/replay.json lists the replay videos:
the media file (in the data directory) and the definitions it is offered in. The play info
answers the addresses the replay page hands to the native players (course video, courseware
renditions, audio); the media endpoint serves the file. Help requests are kept per user.
"""
import json
import os
import time
import wave

from api_server import route, ApiError, BAD_REQUEST

NO_SUCH_VIDEO = 3001
MEDIA = "/pb/v1/replay/media"
_videos = {}
_help = {}


def video(call, video_id):
    data_dir = call.state.data_dir
    if data_dir not in _videos:
        with open(os.path.join(data_dir, "replay.json"), encoding="utf-8") as f:
            _videos[data_dir] = json.load(f)["videos"]
    found = _videos[data_dir].get(video_id)
    if found is None:
        raise ApiError(NO_SUCH_VIDEO, "no such video")
    return found


@route("/pb/v2/play_info/video")
def play_info(call):
    """The replay's media addresses on this server (the host the caller reached) and its length."""
    video_id = call.param("video_id")
    v = video(call, video_id)
    url = "http://%s%s?video_id=%s" % (call.headers.get("host"), MEDIA, video_id)
    with wave.open(os.path.join(call.state.data_dir, v["media"]), "rb") as w:
        duration = w.getnframes() * 1000 // w.getframerate()
    infos = [dict(d, fixed_play_url="%s&definition=%d" % (url, d["definition"])) for d in v["definitions"]]
    return {"videoUrl": url, "duration": duration, "tencent_play_infos": infos,
            "play_info": {"fixed_download_url": url}}


@route(MEDIA)
def media(call):
    with open(os.path.join(call.state.data_dir, video(call, call.param("video_id"))["media"]), "rb") as f:
        return f.read()


@route("/pt/v1/livecloud/live_order_course_help", auth=True)
def course_help(call):
    """Stores a help request: the phone number to call back and the kinds of help asked for."""
    phone = call.body.get("phoneNumber", "")
    types = [item.get("type", 0) for item in call.body.get("helpItems", [])]
    if not phone or not types:
        raise ApiError(BAD_REQUEST, "phone number and help items are needed")
    with call.state.lock:
        _help.setdefault(call.user["userId"], []).append({
            "orderCourseId": call.body.get("orderCourseId", ""), "phoneNumber": phone,
            "types": types, "time": int(time.time() * 1000)})
    return {}


@route("/pt/v1/livecloud/live_order_course_help_list", auth=True)
def course_help_list(call):
    """The caller's help requests, oldest first (what the support desk sees)."""
    with call.state.lock:
        return {"helpRequests": list(_help.get(call.user["userId"], []))}
