<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
    <title>Sign in</title>
</head>
<body>
<p>${error != null ? 'Wrong user name or password.' : ''}</p>
<form action="signin" method="post">
    <input name="username" placeholder="User name"/>
    <input name="password" type="password" placeholder="Password"/>
    <input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
    <button type="submit">Sign in</button>
</form>
</body>
</html>
