"""Live classroom endpoints of the stand-in API server, from data/courses.json: a course has a
live order course id, the order course id it is entered by, a subject, a status (4 = finished),
its teacher, assistants and students with their stream ids, and the media lines it offers
(1 Agora, 2 Zego, 4 TAL) with their app ids. Device reports are kept per user and course.

Also the stand-in media server's room list (/standin/rtc/room_streams): the streams published in a
course's media room, which the Zego and TAL stand-ins (stubs/standin/rtc/MediaRooms) read when a
room is joined: the teacher's while the class is not finished, and the assistants and students
that the data marks inRoom. /standin/live/device_reports tells tests how many device reports a
user sent for a course.
"""
import json
import os
import secrets

from api_server import route, ApiError, BAD_REQUEST

NO_SUCH_COURSE = 2001
NOT_IN_COURSE = 2002
NO_SUCH_STREAM = 2003
STREAM_FIELDS = {1: "userId", 2: "zegoStreamId", 4: "zbyStreamId"}
ROLE_TEACHER, ROLE_STUDENT = 1, 3
VIDEO_KBPS = 500  # video bitrate of a stream that the course data publishes

_courses = {}


def courses(call):
    """The course data of the server's data directory, read once per directory."""
    data_dir = call.state.data_dir
    if data_dir not in _courses:
        with open(os.path.join(data_dir, "courses.json"), encoding="utf-8") as f:
            _courses[data_dir] = {c["liveOrderCourseId"]: c for c in json.load(f)["courses"]}
        call.state.device_infos = {}
    return _courses[data_dir]


def course_for(call, live_order_course_id):
    course = courses(call).get(str(live_order_course_id))
    if course is None:
        raise ApiError(NO_SUCH_COURSE, "no such course")
    if not any(str(s["userId"]) == call.user["userId"] for s in course["students"]):
        raise ApiError(NOT_IN_COURSE, "not a student of this course")
    return course


def room_id(course, line):
    return "live-%s-%d" % (course["liveOrderCourseId"], line)


def stream(member):
    return {"userId": member["userId"], "extraId": "", "zegoStreamId": member["zegoStreamId"],
            "zbyStreamId": member["zbyStreamId"]}


@route("/pt/v1/live_order_course/pre_app_student_enter_room", auth=True)
def pre_enter_room(call):
    order_id = call.param("orderCourseId")
    course = next((c for c in courses(call).values() if c["orderCourseId"] == order_id), None)
    if course is None:
        raise ApiError(NO_SUCH_COURSE, "no such course")
    return {"liveOrderCourseId": course_for(call, course["liveOrderCourseId"])["liveOrderCourseId"]}


@route("/pt/v3/live_order_course/live_order_course_info", auth=True)
def course_info(call):
    c = course_for(call, call.param("liveOrderCourseId"))
    teacher = c["teacher"]
    return {"classInfo": {
        "subject": {"name": c["subject"]},
        "teacher": {"velratorUserId": str(teacher["userId"]), "nick": teacher["nick"]},
        "teacherStream": stream(teacher),
        "participants": [stream(s) for s in c["students"]],
        "students": [{"velratorUserId": str(s["userId"]), "nick": s["nick"]} for s in c["students"]],
        "status": c["status"]}}


@route("/pt/v3/live_order_course/communication_authinfo", auth=True)
def communication_authinfo(call):
    """One entry per line of the course that the client supports, in the course's order."""
    c = course_for(call, call.param("orderCourseId"))
    supported = call.body.get("supportTypes") or []
    me = next(s for s in c["students"] if str(s["userId"]) == call.user["userId"])
    infos = []
    for line in c["lines"]:
        if line in supported:
            infos.append({"type": line, "appId": c["appIds"][str(line)], "token": secrets.token_hex(8),
                          "roomId": room_id(c, line), "userId": str(me["userId"]),
                          "streamId": str(me[STREAM_FIELDS[line]])})
    return {"authInfos": infos}


@route("/pt/v1/communication/stream_verification", auth=True)
def stream_verification(call):
    """Who publishes a stream of the course: role 1 teacher, 2 or 4 assistant, 3 student."""
    c = course_for(call, call.param("liveOrderCourseId"))
    kind = int(call.param("streamType"))
    if kind not in STREAM_FIELDS:
        raise ApiError(BAD_REQUEST, "unknown stream type")
    field = STREAM_FIELDS[kind]
    wanted = str(call.body.get(field, ""))
    members = [(c["teacher"], ROLE_TEACHER)] + [(a, a["role"]) for a in c["assistants"]] \
        + [(s, ROLE_STUDENT) for s in c["students"]]
    for member, role in members:
        if str(member[field]) == wanted:
            return {"role": role, "velratorUserId": str(member["userId"])}
    raise ApiError(NO_SUCH_STREAM, "no such stream")


@route("/pt/v1/device_info/user_device_info", auth=True)
def user_device_info(call):
    c = course_for(call, call.param("liveOrderCourseId"))
    with call.state.lock:
        call.state.device_infos.setdefault((call.user["userId"], c["liveOrderCourseId"]), []).append(dict(call.body))
    return {}


@route("/standin/live/device_reports")
def device_reports(call):
    """How many device reports a user sent for a course (for tests)."""
    courses(call)
    key = (call.param("user_id"), call.param("course_id"))
    return {"count": len(call.state.device_infos.get(key, []))}


@route("/standin/rtc/room_streams")
def room_streams(call):
    """The streams published in a media room: [{streamId, userId, videoKbps}]; an unknown room
    has none."""
    room = call.param("room_id")
    out = []
    for c in courses(call).values():
        for line, field in STREAM_FIELDS.items():
            if room_id(c, line) != room:
                continue
            members = [m for m in c["assistants"] + c["students"] if m.get("inRoom")]
            if c["status"] != 4:
                members.insert(0, c["teacher"])
            out += [{"streamId": str(m[field]), "userId": str(m["userId"]), "videoKbps": VIDEO_KBPS}
                    for m in members]
    return {"streams": out}
