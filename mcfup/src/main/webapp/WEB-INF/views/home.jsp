<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
    <meta name="_csrf" content="${_csrf.token}"/>
    <meta name="_csrf_header" content="${_csrf.headerName}"/>
    <title>Follow-up campaigns</title>
</head>
<body>
<p>Signed in as ${loggedUsername}</p>
</body>
</html>
